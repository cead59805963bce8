/*
 * The method ids the navigation controller registers with its platform view: exactly the names
 * its doMethodCall handles.
 */
package com.bralador.tencent_flutter_navigation.u;

public class Const {

    public static final String[] MethodIdsForMap = {
            "tempTest",
            "mapLoad",
            "requestRoute",
            "startNavi",
            "stopNavi",
            "setViewUI",
            "setDayNightMode",
            "addMarker",
            "clearMarker",
            "setOnlineCarHailingType",
            "changeEndPoint",
            "changeWayPoints",
            "setNaviAttribute",
    };
}
