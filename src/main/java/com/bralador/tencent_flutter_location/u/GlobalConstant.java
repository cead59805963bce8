/*
 * Holds shared constants and mutable static settings: fully qualified service class names, a main
 * activity suffix, an interval of 3000 ms, a timeout of 15000 ms and notification text. The
 * non-final fields are public statics, so any caller can change them for the whole process.
 */
package com.bralador.tencent_flutter_location.u;

import android.app.NotificationManager;

public class GlobalConstant {

    final static public String MAIN_ACTIVITY = ".MainActivity";

    final static public String LOCATION_HELPER_SERVICE_NAME = "com.bralador.tencent_flutter_location.s.LocationHelperService";
    final static public String LOCATION_SERVICE_NAME = "com.bralador.tencent_flutter_location.s.LocationService";
    final static public String MEDIA_PLAYER_SERVICE_NAME = "com.bralador.tencent_flutter_location.s.MediaPlayerService";

    public static long Interval = 3000;// 间隔ms

    public static int TimeOut = 15000;// 超时时间ms

    public static String NotificationTitle = "司机端运行中";//推送标题
    public static String NotificationContent = "请勿关闭应用，并开启定位，否则不能正常接单";//推送内容
    public static int NotificationIntDef = NotificationManager.IMPORTANCE_LOW;
    public static int NotificationGotoViewType = 0;
}
