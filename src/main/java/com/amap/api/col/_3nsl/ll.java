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
    private volatile HttpsPolicy policy = new HttpsPolicy();

    /**
     * A holder class: the instance is built when a() first touches this class, not when ll itself
     * loads.
     */
    private static final class Holder {
        static ll instance = new ll();
    }

    public static ll a() {
        return Holder.instance;
    }

    private nb preferences = new nb("HttpsDecisionUtil");

    public final void a(boolean forced) {
        if (policy == null) {
            policy = new HttpsPolicy();
        }
        policy.setForced(forced);
    }

    /**
     * 重新读取配置
     */
    public final void a(Context context) {
        if (policy == null) {
            policy = new HttpsPolicy();
        }
        // The stored switch defaults to true when absent. targetSdk is then read from the context
        // only if it has not been loaded yet.
        this.policy.setEnabled(nb.a(context, "open_common", "a3", true));
        this.policy.loadTargetSdk(context);
        lt.a(context).a();
    }

    public static void b(Context context) {
        saveSwitch(context, true);
    }

    /**
     * Persists the value first, then updates the in-memory switch, so the next b() call reflects
     * it without a reload.
     */
    final void a(Context context, boolean enabled) {
        if (policy == null) {
            policy = new HttpsPolicy();
        }
        saveSwitch(context, enabled);
        this.policy.setEnabled(enabled);
    }

    /**
     * 是否使用https
     */
    public final boolean b() {
        if (policy == null) {
            policy = new HttpsPolicy();
        }
        return this.policy.useHttps();
    }

    private static void saveSwitch(Context context, boolean enabled) {
        SharedPreferences.Editor edit = nb.a(context, "open_common");
        nb.a(edit, "a3", enabled);
        nb.a(edit);
    }

    public static String a(String url) {
        String result;
        if (!TextUtils.isEmpty(url) && !url.startsWith("https")) {
            try {
                Uri.Builder buildUpon = Uri.parse(url).buildUpon();
                buildUpon.scheme("https");
                return buildUpon.build().toString();
            } catch (Throwable th) {
                result = url;
            }
        } else {
            result = url;
        }
        return result;
    }

    /**
     * 返回是否阻止
     */
    private static boolean isBlocked() {
        return false;
    }

    /**
     * 判断请求是否需要https，指定时直接使用https
     */
    public final boolean b(boolean isSpecified) {
        // isBlocked() always returns false here, so the result is simply isSpecified || b().
        if (isBlocked()) {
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
    private static final class HttpsPolicy {
        // 是否支持https
        private final boolean httpsSupported = true;
        // 开关（配置a3），开启时检查targetSdk
        protected boolean enabled = true;
        //targetSdk_app
        private int targetSdk = 0;
        // 强制使用https
        private boolean forced = false;

        /**
         * 加载app的targetSdk
         */
        public final void loadTargetSdk(Context context) {
            // 已加载过targetSdk就不再更新
            if (context == null) {
                return;
            }
            // The value stays 0 until a context arrives. After that it is never read again.
            if (this.targetSdk <= 0) {
                Context applicationContext = context.getApplicationContext();
                this.targetSdk = applicationContext.getApplicationInfo().targetSdkVersion;
            }
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public final void setForced(boolean forced) {
            this.forced = forced;
        }

        /**
         * Forced mode returns true. Otherwise the device must be API 28 or higher, and either the
         * switch is off or targetSdk is at least 28.
         */
        public final boolean useHttps() {
            boolean apiAtLeastP = httpsSupported;
            // 强制
            if (forced) {
                return true;
            }
            // api>=28
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                apiAtLeastP = true;
            } else {
                apiAtLeastP = false;
            }
            // 判断开启
            boolean targetSdkAllows = false;
            if (enabled) {
                targetSdkAllows = true;
            }
            // 开启时检测targetSdk>=28
            if (targetSdkAllows) {
                // An unloaded targetSdk (0) counts as 28. So with the switch on, API 30 with
                // targetSdk 26 gives false, while targetSdk 0 or 30 gives true.
                targetSdkAllows = (targetSdk <= 0 ? Build.VERSION_CODES.P : targetSdk) >= Build.VERSION_CODES.P;
            } else {
                targetSdkAllows = true;
            }
            // 判断是否启用https
            return apiAtLeastP && targetSdkAllows;
        }

    }
}
