/*
 * The broadcast that asks the location service to close.
 */
package com.bralador.tencent_flutter_location.u;

import android.content.Intent;

public class Utils {

    public static final String CLOSE_BROADCAST_ACTION = "LOCATION_SERVICE_CLOSE_ACTION";

    public static Intent getCloseBroadcastIntent() {
        return new Intent(CLOSE_BROADCAST_ACTION);
    }
}
