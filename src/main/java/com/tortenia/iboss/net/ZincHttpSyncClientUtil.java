/*
 * Lazily creates one shared ZincHttpSyncClient on the first getInstance call and returns that same
 * object on every later call.
 */
package com.tortenia.iboss.net;

import android.content.Context;

public class ZincHttpSyncClientUtil {
    private static ZincHttpSyncClient client;

    public static ZincHttpSyncClient getInstance(Context context) {
        if (client == null) {
            client = new ZincHttpSyncClient();
        }

        return client;
    }
}
