/*
 * Lets the location service keep locating when the system closes Wi-Fi while the screen is off.
 */
package com.bralador.tencent_flutter_location.i;

import android.content.Context;

public interface IWifiAutoCloseDelegate {

    /**
     * Whether the delegate has anything to do on this device.
     */
    boolean isUseful(Context context);

    void initOnServiceStarted(Context context);

    void onLocateSuccess(Context context, boolean isScreenOn, boolean isMobileAvailable);

    void onLocateFail(Context context, int errorCode, boolean isScreenOn, boolean isWifiConnected);
}
