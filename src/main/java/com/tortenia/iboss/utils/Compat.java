/*
 * Posts a runnable to a view after a fixed delay of about one frame at sixty frames per second.
 */
package com.tortenia.iboss.utils;

import android.view.View;

public class Compat {
    /**
     * Integer division gives 16 milliseconds, not 16.67.
     */
    private static final int SIXTY_FPS_INTERVAL = 1000 / 60;

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postDelayed(runnable, SIXTY_FPS_INTERVAL);
    }
}
