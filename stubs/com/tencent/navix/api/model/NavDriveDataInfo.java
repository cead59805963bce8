/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): the guidance data of one step.
 */
package com.tencent.navix.api.model;

public class NavDriveDataInfo {
    private final NavDriveRouteData mainRouteData;

    public NavDriveDataInfo(NavDriveRouteData mainRouteData) {
        this.mainRouteData = mainRouteData;
    }

    public NavDriveRouteData getMainRouteData() {
        return mainRouteData;
    }
}
