/*
 * SharedPreferences helpers for the https decision: read a boolean from a preferences file, and
 * write one through an Editor that is then applied. The instance names its user.
 */
package com.amap.api.col._3nsl;

import android.content.Context;
import android.content.SharedPreferences;

public final class nb {
    private final String user;

    public nb(String user) {
        this.user = user;
    }

    public static boolean a(Context context, String file, String key, boolean defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static SharedPreferences.Editor a(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
    }

    public static void a(SharedPreferences.Editor editor, String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public static void a(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
