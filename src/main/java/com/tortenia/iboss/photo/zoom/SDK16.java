/*
 * Wraps View.postOnAnimation, which runs the action on the next animation frame, and marks it for
 * API level 16, where that method first appeared.
 */
package com.tortenia.iboss.photo.zoom;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
    public static void postOnAnimation(View source, Runnable action) {
        source.postOnAnimation(action);
    }
}
