/*
 * Decides whether network requests should use https and rewrites URLs to the https scheme. A
 * single shared instance is created on first use and holds a policy object. That policy combines
 * three inputs: a forced flag, an on/off switch stored under "a3" in "open_common", and the app's
 * targetSdk. a(Context) must run before b() gives a configured answer, because it reloads the
 * switch and loads targetSdk. a(Context, boolean) writes a new switch value and applies it at
 * once.
 */
package com.amap.api.col._3nsl;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

/**
 * 判断网络请求是否使用https
 */
public final class ll {
    /**
     * Every accessor recreates the policy when it finds this field null, so callers never see a
     * null policy.
     */
    private volatile b a_5 = new b();

    /**
     * A holder class: the instance is built when a() first touches this class, not when ll itself
     * loads.
     */
    private static final class a {
        static ll a = new ll();
    }

    public static ll a() {
        return a.a;
    }

    private nb b = new nb("HttpsDecisionUtil");

    public final void a(boolean forced) {
        if (a_5 == null) {
            a_5 = new b();
        }
        a_5.b(forced);
    }

    /**
     * 重新读取配置
     */
    public final void a(Context context) {
        if (a_5 == null) {
            a_5 = new b();
        }
        // The stored switch defaults to true when absent. targetSdk is then read from the context
        // only if it has not been loaded yet.
        this.a_5.a(nb.a(context, "open_common", "a3", true));
        this.a_5.a(context);
        lt.a(context).a();
    }

    public static void b(Context context) {
        b(context, true);
    }

    /**
     * Persists the value first, then updates the in-memory switch, so the next b() call reflects
     * it without a reload.
     */
    final void a(Context context, boolean enabled) {
        if (a_5 == null) {
            a_5 = new b();
        }
        b(context, enabled);
        this.a_5.a(enabled);
    }

    /**
     * 是否使用https
     */
    public final boolean b() {
        if (a_5 == null) {
            a_5 = new b();
        }
        return this.a_5.a();
    }

    private static void b(Context context, boolean enabled) {
        SharedPreferences.Editor edit = nb.a(context, "open_common");
        nb.a(edit, "a3", enabled);
        nb.a(edit);
    }

    public static String a(String protocol) {
        String https;
        if (!TextUtils.isEmpty(protocol) && !protocol.startsWith("https")) {
            try {
                Uri.Builder buildUpon = Uri.parse(protocol).buildUpon();
                buildUpon.scheme("https");
                return buildUpon.build().toString();
            } catch (Throwable th) {
                https = protocol;
            }
        } else {
            https = protocol;
        }
        return https;
    }

    /**
     * 返回是否阻止
     */
    private static boolean c() {
        return false;
    }

    /**
     * 判断请求是否需要https，指定时直接使用https
     */
    public final boolean b(boolean isSpecified) {
        // c() always returns false here, so the result is simply isSpecified || b().
        if (c()) {
            return false;
        }
        return isSpecified || b();
    }

    /**
     * https请求判断策略
     * 策略：
     * 1.强制时使用https
     * 2.api>=28时，除非开关开启且targetSdk<28，否则使用https
     */
    private static final class b {
        // 是否支持https
        private final boolean c = true;
        // 开关（配置a3），开启时检查targetSdk
        protected boolean a = true;
        //targetSdk_app
        private int b = 0;
        // 强制使用https
        private boolean d = false;

        /**
         * 加载app的targetSdk
         */
        public final void a(Context context) {
            // 已加载过targetSdk就不再更新
            if (context == null) {
                return;
            }
            // The value stays 0 until a context arrives. After that it is never read again.
            if (this.b <= 0) {
                Context applicationContext = context.getApplicationContext();
                this.b = applicationContext.getApplicationInfo().targetSdkVersion;
            }
        }

        public final void a(boolean enabled) {
            this.a = enabled;
        }

        public final void b(boolean forced) {
            this.d = forced;
        }

        /**
         * Forced mode returns true. Otherwise the device must be API 28 or higher, and either the
         * switch is off or targetSdk is at least 28.
         */
        public final boolean a() {
            boolean activeP = c;
            // 强制
            if (d) {
                return true;
            }
            // api>=28
            if (Build.VERSION.SDK_INT >= 28) {
                activeP = true;
            } else {
                activeP = false;
            }
            // 判断开启
            boolean xinter = false;
            if (a) {
                xinter = true;
            }
            // 开启时检测targetSdk>=28
            if (xinter) {
                // An unloaded targetSdk (0) counts as 28. So with the switch on, API 30 with
                // targetSdk 26 gives false, while targetSdk 0 or 30 gives true.
                xinter = (b <= 0 ? 28 : b) >= 28;
            } else {
                xinter = true;
            }
            // 判断是否启用https
            return (activeP && xinter) ? true : false;
        }

    }
}
