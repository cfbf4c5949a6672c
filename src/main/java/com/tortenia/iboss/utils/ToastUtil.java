/*
 * Shows long or short toasts while keeping at most one on screen. Each show call first cancels and
 * clears the toast held in the static field, then creates and shows a new one.
 */
package com.tortenia.iboss.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Last toast shown; null before any show call and right after closeToast.
     */
    private static Toast mToast;

    public static void showLongToast(Context context, String content) {
        // Cancelling first replaces the toast on screen at once, so rapid calls do not queue up.
        closeToast();
        mToast = Toast.makeText(context, content, Toast.LENGTH_LONG);
        mToast.show();
    }

    public static void showShortToast(Context context, String content) {
        closeToast();
        mToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        mToast.show();
    }

    private static void closeToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
