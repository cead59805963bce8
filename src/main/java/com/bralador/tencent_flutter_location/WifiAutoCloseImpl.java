/*
 * Wi-Fi auto-close delegate. It is useful only while Wi-Fi is switched on. Each outcome is kept in
 * LocationStatusManager; when a fix fails because Wi-Fi closed with the screen, the screen is woken
 * for a moment so that Wi-Fi connects again and the next fix can succeed.
 */
package com.bralador.tencent_flutter_location;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import com.bralador.tencent_flutter_location.i.IWifiAutoCloseDelegate;

public class WifiAutoCloseImpl implements IWifiAutoCloseDelegate {

    private static final long WAKE_UP_MS = 3000;

    @Override
    public boolean isUseful(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    @Override
    public void initOnServiceStarted(Context context) {
        LocationStatusManager.getInstance().resetToInit(context);
    }

    @Override
    public void onLocateSuccess(Context context, boolean isScreenOn, boolean isMobileAvailable) {
        LocationStatusManager.getInstance().onLocationSuccess(isMobileAvailable);
    }

    @Override
    public void onLocateFail(Context context, int errorCode, boolean isScreenOn, boolean isWifiConnected) {
        if (LocationStatusManager.getInstance().isFailOnWifiAutoClose(isScreenOn, isWifiConnected)) {
            // 点亮屏幕，让wifi重新连接
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = pm.newWakeLock(
                    PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "WifiAutoCloseImpl");
            wakeLock.acquire(WAKE_UP_MS);
        }
    }
}
