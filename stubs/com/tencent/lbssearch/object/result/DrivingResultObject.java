/*
 * Stand-in for the Tencent route search service (a server that can't be reached here): the routes found for a driving request. Distances are in metres, durations in minutes.
 */
package com.tencent.lbssearch.object.result;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DrivingResultObject {
    public final Result result = new Result();

    public static class Result {
        public final List<Route> routes = new ArrayList<>();
    }

    public static class Route {
        public String routeId;
        public float distance;
        public float duration;
        public int traffic_light_count;
        public List<LatLng> polyline = new ArrayList<>();
        public List<TrafficSpeed> trafficSpeeds;
    }

    /**
     * The traffic on the part of the route that starts at point polyline_idx[0].
     */
    public static class TrafficSpeed {
        public int level;
        public List<Integer> polyline_idx = new ArrayList<>();
    }
}
