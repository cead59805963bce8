/*
 * The per-process part of the https decision's reload: one instance for the application, which
 * a() marks as reloaded at that time.
 */
package com.amap.api.col._3nsl;

import android.content.Context;
import android.os.SystemClock;

public final class lt {
    private static lt instance;

    private final Context context;
    /**
     * elapsedRealtime of the last reload, 0 before the first.
     */
    private long lastReload;

    private lt(Context context) {
        this.context = context;
    }

    public static synchronized lt a(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new lt(app);
        }
        return instance;
    }

    public final void a() {
        lastReload = SystemClock.elapsedRealtime();
    }
}
