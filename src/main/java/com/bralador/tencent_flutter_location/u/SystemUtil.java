/*
 * Asks the system about this app's services.
 */
package com.bralador.tencent_flutter_location.u;

import android.app.ActivityManager;
import android.content.Context;

public class SystemUtil {

    /**
     * Whether a service with the given fully qualified class name is running.
     */
    public static boolean isServiceWork(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
