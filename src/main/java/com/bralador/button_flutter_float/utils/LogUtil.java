/*
 * Thin wrappers around android.util.Log that add a fixed prefix to each tag and log only while
 * isDebugMode is true.
 */
package com.bralador.button_flutter_float.utils;

import android.util.Log;

public class LogUtil {
    /**
     * A public, mutable static; setting it to false turns off all four methods at once.
     */
    public static boolean isDebugMode = true;// 是否开启debug模式
    private final static String TAG = "AMapFlutter_";

    public static void i(String tag, String msg) {
        if (isDebugMode)
            Log.i(TAG + tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebugMode)
            Log.d(TAG + tag, msg);
    }

    public static void w(String tag, String msg) {
        if (isDebugMode)
            Log.w(TAG + tag, msg);
    }

    /**
     * Logs method followed by " exception!!", plus the throwable's stack trace.
     */
    public static void e(String tag, String method, Throwable e) {
        if (isDebugMode)
            Log.e(TAG + tag, method + " exception!!", e);
    }
}
