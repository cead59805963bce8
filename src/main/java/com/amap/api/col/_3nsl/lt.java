/*
 * The per-process part of the https decision's reload: one instance for the application, which
 * a() marks as reloaded at that time.
 */
package com.amap.api.col._3nsl;

import android.content.Context;
import android.os.SystemClock;

public final class lt {
    private static lt a;

    private final Context b;
    /**
     * elapsedRealtime of the last reload, 0 before the first.
     */
    private long c;

    private lt(Context context) {
        this.b = context;
    }

    public static synchronized lt a(Context context) {
        Context app = context.getApplicationContext();
        if (a == null || a.b != app) {
            a = new lt(app);
        }
        return a;
    }

    public final void a() {
        c = SystemClock.elapsedRealtime();
    }
}
