/*
 * Stand-in for the push service's client (cn.jpush.android.api.JPushInterface), which can't be
 * had here: nothing is pushed; it keeps the tags it is given, so they can be read back.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static Set<String> tags = new HashSet<String>();
    private static int sequence;

    /** Replaces the tags this device is pushed to; sequence tells one call's answer from another's. */
    public static synchronized void setTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.sequence = sequence;
        JPushInterface.tags = new HashSet<String>(tags);
    }

    public static synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }

    public static synchronized int getSequence() {
        return sequence;
    }
}
