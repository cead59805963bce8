/*
 * Stand-in for the Tencent route search service (a server that can't be reached here). getRoutePlan answers on the main
 * looper with routes computed from the request: the straight path from the start through the way points to the end and,
 * when alternatives are asked for (setMultRoute(1)), two detours through a point set off to one side and to the other of
 * the path's middle by a fifth of its length. Each route gets its length by the haversine formula, a duration at
 * 30 km/h, a new route id and, when traffic speed is asked for, one smooth-traffic segment per leg. A request without
 * start or end fails.
 */
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TencentSearch {
    private static final double EARTH_RADIUS_M = 6371000;
    private static final double METRES_PER_MINUTE = 500;
    private static final double DETOUR_SHARE = 0.2;

    public TencentSearch(Context context) {
    }

    public void getRoutePlan(DrivingParam param, HttpResponseListener<DrivingResultObject> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (param.from == null || param.to == null) {
                listener.onFailure(400, "from and to are required", new IllegalArgumentException("from and to are required"));
                return;
            }
            List<LatLng> straight = new ArrayList<>();
            straight.add(param.from);
            straight.addAll(param.wayPoints);
            straight.add(param.to);
            DrivingResultObject result = new DrivingResultObject();
            DrivingResultObject.Route first = route(straight, param.trafficSpeed);
            result.result.routes.add(first);
            if (param.multRoute == 1 && first.distance > 0) {
                result.result.routes.add(route(detour(straight, first.distance, 1), param.trafficSpeed));
                result.result.routes.add(route(detour(straight, first.distance, -1), param.trafficSpeed));
            }
            listener.onSuccess(0, result);
        });
    }

    private static DrivingResultObject.Route route(List<LatLng> points, boolean trafficSpeed) {
        DrivingResultObject.Route route = new DrivingResultObject.Route();
        route.routeId = UUID.randomUUID().toString();
        route.polyline.addAll(points);
        if (trafficSpeed) {
            route.trafficSpeeds = new ArrayList<>();
        }
        for (int i = 1; i < points.size(); i++) {
            route.distance += (float) haversine(points.get(i - 1), points.get(i));
            if (trafficSpeed) {
                DrivingResultObject.TrafficSpeed speed = new DrivingResultObject.TrafficSpeed();
                speed.polyline_idx.add(i - 1);
                speed.polyline_idx.add(i);
                route.trafficSpeeds.add(speed);
            }
        }
        route.duration = (float) Math.ceil(route.distance / METRES_PER_MINUTE);
        return route;
    }

    /**
     * The path with one more point: the point halfway along it, moved square to its leg by a fifth of the path's
     * length, to the left (side 1) or the right (side -1) of the direction of travel.
     */
    private static List<LatLng> detour(List<LatLng> path, double length, int side) {
        double along = 0;
        int leg = 1;
        double legLength = haversine(path.get(0), path.get(1));
        while (along + legLength < length / 2 && leg < path.size() - 1) {
            along += legLength;
            leg++;
            legLength = haversine(path.get(leg - 1), path.get(leg));
        }
        LatLng a = path.get(leg - 1), b = path.get(leg);
        double share = legLength == 0 ? 0 : (length / 2 - along) / legLength;
        double lat = a.latitude + (b.latitude - a.latitude) * share;
        double lon = a.longitude + (b.longitude - a.longitude) * share;
        double cos = Math.cos(Math.toRadians(lat));
        double north = b.latitude - a.latitude, east = (b.longitude - a.longitude) * cos;
        double norm = Math.hypot(north, east);
        double offset = Math.toDegrees(DETOUR_SHARE * length / EARTH_RADIUS_M) * side / norm;
        List<LatLng> points = new ArrayList<>(path);
        points.add(leg, new LatLng(lat + east * offset, lon - north * offset / cos));
        return points;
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
