/*
 * Wraps Android's Log with a default tag. Debug output depends on a static flag that starts on,
 * while error output is always written.
 */
package com.pritevo.android.utils;

import android.util.Log;

/**
 * 日志，isDebug(false)时只输出错误日志
 */
public class XLog {

    private static final String TAG = "BedFere";
    private static boolean debug = true;

    public static void isDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
