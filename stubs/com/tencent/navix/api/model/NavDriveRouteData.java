/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): what remains of a route, in metres and minutes.
 */
package com.tencent.navix.api.model;

public class NavDriveRouteData {
    private final int remainingDist;
    private final int remainingTime;

    public NavDriveRouteData(int remainingDist, int remainingTime) {
        this.remainingDist = remainingDist;
        this.remainingTime = remainingTime;
    }

    public int getRemainingDist() {
        return remainingDist;
    }

    public int getRemainingTime() {
        return remainingTime;
    }
}
