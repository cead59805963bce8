/*
 * Stand-in for the Tencent map SDK's initializer: records the privacy consent and the start; it
 * checks nothing.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;

public class TencentMapInitializer {
    private static boolean agreePrivacy;
    private static boolean started;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void start(Context context) {
        started = true;
    }

    public static boolean isStarted() {
        return started && agreePrivacy;
    }
}
