/*
 * Network state as the Wi-Fi auto-close delegate needs it: mobile data available, Wi-Fi connected.
 */
package com.bralador.tencent_flutter_location.u;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    private static final NetUtil instance = new NetUtil();

    public static NetUtil getInstance() {
        return instance;
    }

    public boolean isMobileAva(Context context) {
        NetworkInfo info = getNetworkInfo(context, ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isAvailable();
    }

    public boolean isWifiCon(Context context) {
        NetworkInfo info = getNetworkInfo(context, ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    private NetworkInfo getNetworkInfo(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getNetworkInfo(type);
    }
}
