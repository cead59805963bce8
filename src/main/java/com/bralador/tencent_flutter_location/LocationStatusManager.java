/*
 * The location status shared by the location service and its Wi-Fi auto-close delegate: whether
 * the last fix succeeded, and whether mobile data was there to carry it. startLocation and each
 * service start reset it.
 */
package com.bralador.tencent_flutter_location;

import android.content.Context;

public class LocationStatusManager {

    private static final LocationStatusManager instance = new LocationStatusManager();

    /**
     * 上一次定位成功，且没有移动数据（靠wifi定位）
     */
    private boolean priorSuccessOnWifiOnly = false;

    public static LocationStatusManager getInstance() {
        return instance;
    }

    public void resetToInit(Context context) {
        priorSuccessOnWifiOnly = false;
    }

    public void onLocationSuccess(boolean isMobileAvailable) {
        priorSuccessOnWifiOnly = !isMobileAvailable;
    }

    /**
     * A fix that fails right after one that needed Wi-Fi, with the screen off and Wi-Fi no longer
     * connected, failed because the system closed Wi-Fi with the screen. The status is reset, so
     * one failure is reported once.
     */
    public boolean isFailOnWifiAutoClose(boolean isScreenOn, boolean isWifiConnected) {
        boolean failOnWifiAutoClose = priorSuccessOnWifiOnly && !isScreenOn && !isWifiConnected;
        priorSuccessOnWifiOnly = false;
        return failOnWifiAutoClose;
    }
}
