/*
 * Sends every message through Log.e, so all output is logged at error level under the given tag.
 */
package com.tortenia.iboss.utils;

import android.util.Log;

public class LogUtils {

    public static void showLog(String title, String string){
        Log.e(title,string);
    }
}
