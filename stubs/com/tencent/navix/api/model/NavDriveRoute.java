/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): a planned driving route: its id, points, traffic, length in metres and time in minutes.
 */
package com.tencent.navix.api.model;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class NavDriveRoute {
    private final String routeId;
    private final List<LatLng> routePoints;
    private final List<NavRouteTrafficItem> trafficItems;
    private final int distance;
    private final int time;

    public NavDriveRoute(String routeId, List<LatLng> routePoints, List<NavRouteTrafficItem> trafficItems, int distance, int time) {
        this.routeId = routeId;
        this.routePoints = routePoints;
        this.trafficItems = trafficItems;
        this.distance = distance;
        this.time = time;
    }

    public String getRouteId() {
        return routeId;
    }

    public List<LatLng> getRoutePoints() {
        return routePoints;
    }

    public List<NavRouteTrafficItem> getTrafficItems() {
        return trafficItems;
    }

    public int getDistance() {
        return distance;
    }

    public int getTime() {
        return time;
    }
}
