/*
 * Debug lines are written only while DEBUG_MODE is true, and error lines always; String.valueOf
 * turns a null message into "null".
 */
package com.sydelio.sydelio.utils;

import android.util.Log;

public class XLog {

    public static boolean DEBUG_MODE = false;
    private static final String TAG = "XLog";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG_MODE) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
