/*
 * Screen state for the Wi-Fi auto-close delegate.
 */
package com.bralador.tencent_flutter_location.u;

import android.content.Context;
import android.os.PowerManager;

public class PowerManagerUtil {

    private static final PowerManagerUtil instance = new PowerManagerUtil();

    public static PowerManagerUtil getInstance() {
        return instance;
    }

    public boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }
}
