/*
 * Routes android.util.Log output through one static flag that starts off, so every helper returns
 * without logging until setEnabled(true) is called.
 */
package com.tencent.gaya.foundation.internal;

import android.util.Log;

public final class DebugLog {

    /**
     * Static, so this one switch controls every caller in the process.
     */
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    public static void info(String tag, String message) {
        if (!enabled) {
            return;
        }
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        if (!enabled) {
            return;
        }
        Log.e(tag, message);
    }

    public static void debug(String tag, String message) {
        if (!enabled) {
            return;
        }
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        if (!enabled) {
            return;
        }
        Log.w(tag, message);
    }

    /**
     * Passes the exception to Log.e so its stack trace appears with the message.
     */
    public static void errorWithException(String tag, String message, Exception exception) {
        if (!enabled) {
            return;
        }
        Log.e(tag, message, exception);
    }
}
