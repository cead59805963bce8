/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): a way point reached, by the index of its route point.
 */
package com.tencent.navix.api.model;

public class NavWaypoint {

    public static class RoutePoint {
        private final int pointIndex;

        public RoutePoint(int pointIndex) {
            this.pointIndex = pointIndex;
        }

        public int getPointIndex() {
            return pointIndex;
        }
    }

    private final RoutePoint routePoint;

    public NavWaypoint(int pointIndex) {
        routePoint = new RoutePoint(pointIndex);
    }

    public RoutePoint getRoutePoint() {
        return routePoint;
    }
}
