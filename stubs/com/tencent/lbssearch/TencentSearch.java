/*
 * Stand-in for the Tencent route search service (a server that can't be reached here). getRoutePlan answers on the main looper with one route computed from the request: the
 * straight path from the start through the way points to the end, its length by the haversine
 * formula, a duration at 30 km/h, a new route id and, when traffic speed is asked for, one
 * smooth-traffic segment per leg. A request without start or end fails.
 */
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.UUID;

public class TencentSearch {
    private static final double EARTH_RADIUS_M = 6371000;
    private static final double METRES_PER_MINUTE = 500;

    public TencentSearch(Context context) {
    }

    public void getRoutePlan(DrivingParam param, HttpResponseListener<DrivingResultObject> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (param.from == null || param.to == null) {
                listener.onFailure(400, "from and to are required", new IllegalArgumentException("from and to are required"));
                return;
            }
            DrivingResultObject.Route route = new DrivingResultObject.Route();
            route.routeId = UUID.randomUUID().toString();
            route.polyline.add(param.from);
            route.polyline.addAll(param.wayPoints);
            route.polyline.add(param.to);
            if (param.trafficSpeed) {
                route.trafficSpeeds = new ArrayList<>();
            }
            for (int i = 1; i < route.polyline.size(); i++) {
                route.distance += (float) haversine(route.polyline.get(i - 1), route.polyline.get(i));
                if (param.trafficSpeed) {
                    DrivingResultObject.TrafficSpeed speed = new DrivingResultObject.TrafficSpeed();
                    speed.polyline_idx.add(i - 1);
                    speed.polyline_idx.add(i);
                    route.trafficSpeeds.add(speed);
                }
            }
            route.duration = (float) Math.ceil(route.distance / METRES_PER_MINUTE);
            DrivingResultObject result = new DrivingResultObject();
            result.result.routes.add(route);
            listener.onSuccess(0, result);
        });
    }

    /**
     * The great-circle distance in metres.
     */
    public static double haversine(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }
}
