/*
 * Stand-in for the Tencent navigation SDK's drive navigator (a navigation engine that can't run
 * here). searchRoute answers on the main looper with a plan computed from the request: the
 * straight path from the start through the way points to the end, its length by the haversine
 * formula, a time at 30 km/h, one smooth traffic item over the path and a new route id; a request
 * without start or end gets an error. startNavigation starts a planned route. With the simulator
 * enabled the car moves along the route at the simulator's speed, a step a second on the main
 * looper, reporting its location and the remaining distance and time each step, each way point
 * it passes and the destination; without it the device's fixes are followed, and one far off the
 * route re-plans from there. Each action is also told to the log observers on their loopers.
 */
package com.tencent.navix.api.navigator;

import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.config.SimulatorConfig;
import com.tencent.navix.api.layer.NavigatorLayerRootDrive;
import com.tencent.navix.api.location.GeoLocationObserver;
import com.tencent.navix.api.location.LocationApi;
import com.tencent.navix.api.model.NavDayNightMode;
import com.tencent.navix.api.model.NavDayNightStatus;
import com.tencent.navix.api.model.NavDriveDataInfo;
import com.tencent.navix.api.model.NavDriveRoute;
import com.tencent.navix.api.model.NavDriveRouteData;
import com.tencent.navix.api.model.NavDriveRoutePlan;
import com.tencent.navix.api.model.NavError;
import com.tencent.navix.api.model.NavLocation;
import com.tencent.navix.api.model.NavLocationInfo;
import com.tencent.navix.api.model.NavNavigationStartFail;
import com.tencent.navix.api.model.NavRoutePlan;
import com.tencent.navix.api.model.NavRouteTrafficItem;
import com.tencent.navix.api.model.NavSearchPoint;
import com.tencent.navix.api.model.NavTTSMode;
import com.tencent.navix.api.model.NavWaypoint;
import com.tencent.navix.api.observer.NavigatorDriveObserver;
import com.tencent.navix.api.observer.NavigatorLogObserver;
import com.tencent.navix.api.plan.DriveRoutePlanRequestCallback;
import com.tencent.navix.api.plan.RoutePlanRequester;
import com.tencent.navix.api.tts.NavigatorTTSPlayer;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class NavigatorDrive {
    public static final int ERROR_POINT_MISSING = 1;
    public static final int START_FAIL_UNKNOWN_ROUTE = 1;

    private static final long STEP_MS = 1000;
    private static final double OFF_ROUTE_M = 200;
    private static final double METRES_PER_MINUTE = 500;
    private static final double METRES_PER_DEGREE = 111195;

    /**
     * Moves the car along the route while enabled.
     */
    public class Simulator {
        private SimulatorConfig config = SimulatorConfig.builder(SimulatorConfig.Type.SIMULATE_LOCATIONS_ALONG_ROUTE).build();
        private boolean enabled;

        public Simulator setConfig(SimulatorConfig config) {
            this.config = config;
            return this;
        }

        public Simulator setEnable(boolean enable) {
            enabled = enable;
            if (!enable) {
                handler.removeCallbacks(step);
            }
            return this;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationApi locationApi;
    private final List<NavigatorDriveObserver> observers = new ArrayList<>();
    private final Map<NavigatorLogObserver, Looper> logObservers = new LinkedHashMap<>();
    private final Map<String, NavDriveRoute> routes = new HashMap<>();
    private final Simulator simulator = new Simulator();
    private final Runnable step = this::simulateStep;
    private final GeoLocationObserver deviceObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation location) {
            followDevice(location);
        }
    };
    private NavigatorLayerRootDrive boundView;
    private NavigatorTTSPlayer ttsPlayer;
    private NavTTSMode ttsMode = NavTTSMode.MODE_TTS_NORMAL;
    private NavDriveRoute current;
    private double travelled;

    public NavigatorDrive(LocationApi locationApi) {
        this.locationApi = locationApi;
    }

    public void registerObserver(NavigatorDriveObserver observer) {
        observers.add(observer);
    }

    public void registerObserver(NavigatorLogObserver observer, Looper looper) {
        logObservers.put(observer, looper);
    }

    public void unregisterObserver(NavigatorDriveObserver observer) {
        observers.remove(observer);
    }

    public void unregisterObserver(NavigatorLogObserver observer) {
        logObservers.remove(observer);
    }

    public void bindView(NavigatorLayerRootDrive view) {
        boundView = view;
    }

    public void unbindView(NavigatorLayerRootDrive view) {
        if (boundView == view) {
            boundView = null;
        }
    }

    public void setTTSPlayer(NavigatorTTSPlayer player) {
        ttsPlayer = player;
    }

    public NavigatorTTSPlayer getTTSPlayer() {
        return ttsPlayer;
    }

    public void setTTSMode(NavTTSMode mode) {
        ttsMode = mode;
    }

    public NavTTSMode getTTSMode() {
        return ttsMode;
    }

    public Simulator simulator() {
        return simulator;
    }

    public LocationApi locationApi() {
        return locationApi;
    }

    /**
     * AUTO follows the clock: day from 6:00 to 18:00.
     */
    public void setDayNightMode(NavDayNightMode mode) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        NavDayNightStatus status = mode == NavDayNightMode.NIGHT
                || (mode == NavDayNightMode.AUTO && (hour < 6 || hour >= 18)) ? NavDayNightStatus.NIGHT : NavDayNightStatus.DAY;
        for (NavigatorDriveObserver o : new ArrayList<>(observers)) {
            o.onDayNightStatusChange(status);
        }
        log("setDayNightMode", String.valueOf(status));
    }

    public void searchRoute(RoutePlanRequester requester, DriveRoutePlanRequestCallback callback) {
        handler.post(() -> {
            if (requester.getStart() == null || requester.getEnd() == null) {
                callback.onResultCallback(null, new NavError(ERROR_POINT_MISSING, "start and end are required"));
                log("searchRoute", "start and end are required");
                return;
            }
            List<LatLng> points = new ArrayList<>();
            points.add(toLatLng(requester.getStart()));
            for (NavSearchPoint way : requester.getWayPoints()) {
                points.add(toLatLng(way));
            }
            points.add(toLatLng(requester.getEnd()));
            NavDriveRoute route = plan(points);
            callback.onResultCallback(new NavRoutePlan<>(Collections.singletonList(route)), null);
            log("searchRoute", route.getRouteId());
        });
    }

    public void startNavigation(String routeId) {
        NavDriveRoute route = routes.get(routeId);
        if (route == null) {
            for (NavigatorDriveObserver o : new ArrayList<>(observers)) {
                o.onDidStartNavigationFail(routeId, new NavNavigationStartFail(START_FAIL_UNKNOWN_ROUTE, "unknown route id"));
            }
            log("startNavigation", "unknown route id " + routeId);
            return;
        }
        current = route;
        travelled = 0;
        for (NavigatorDriveObserver o : new ArrayList<>(observers)) {
            o.onDidStartNavigation();
        }
        log("startNavigation", routeId);
        if (simulator.enabled) {
            handler.postDelayed(step, STEP_MS);
        } else {
            locationApi.addLocationObserver(deviceObserver, (int) STEP_MS);
        }
    }

    public void stopNavigation() {
        if (current == null) {
            return;
        }
        current = null;
        handler.removeCallbacks(step);
        locationApi.removeLocationObserver(deviceObserver);
        for (NavigatorDriveObserver o : new ArrayList<>(observers)) {
            o.onDidStopNavigation();
        }
        log("stopNavigation", "");
    }

    private NavDriveRoute plan(List<LatLng> points) {
        double distance = 0;
        for (int i = 1; i < points.size(); i++) {
            distance += TencentSearch.haversine(points.get(i - 1), points.get(i));
        }
        List<NavRouteTrafficItem> traffic = Collections.singletonList(
                new NavRouteTrafficItem(0, points.size() - 1, NavRouteTrafficItem.TrafficStatus.SMOOTH));
        NavDriveRoute route = new NavDriveRoute(UUID.randomUUID().toString(), points, traffic,
                (int) Math.round(distance), (int) Math.ceil(distance / METRES_PER_MINUTE));
        routes.put(route.getRouteId(), route);
        return route;
    }

    private void simulateStep() {
        if (current == null || !simulator.enabled) {
            return;
        }
        List<LatLng> points = current.getRoutePoints();
        double before = travelled;
        travelled += simulator.config.getSimulateSpeed() / 3.6 * STEP_MS / 1000;
        double along = 0;
        LatLng here = points.get(points.size() - 1);
        float direction = 0;
        boolean placed = false;
        for (int i = 1; i < points.size(); i++) {
            LatLng a = points.get(i - 1), b = points.get(i);
            double leg = TencentSearch.haversine(a, b);
            if (!placed && travelled <= along + leg) {
                double t = leg == 0 ? 1 : (travelled - along) / leg;
                here = new LatLng(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t);
                placed = true;
            }
            if (!placed || travelled <= along + leg) {
                direction = (float) Math.toDegrees(Math.atan2(b.longitude - a.longitude, b.latitude - a.latitude));
            }
            along += leg;
            if (i < points.size() - 1 && before < along && along <= travelled) {
                for (NavigatorDriveObserver o : new ArrayList<>(observers)) {
                    o.onArriveWaypoint(new NavWaypoint(i));
                }
            }
        }
        double remaining = Math.max(0, along - travelled);
        NavLocation location = new NavLocation(here, 0, 0, direction, simulator.config.getSimulateSpeed() / 3.6f,
                System.currentTimeMillis(), true, "simulator");
        NavDriveDataInfo data = new NavDriveDataInfo(new NavDriveRouteData((int) Math.round(remaining),
                (int) Math.ceil(remaining / METRES_PER_MINUTE)));
        for (NavigatorDriveObserver o : new ArrayList<>(observers)) {
            o.onNavLocationInfoUpdate(new NavLocationInfo(new NavLocationInfo.RouteLocation(location, true)));
            o.onNavDataInfoUpdate(data);
        }
        if (remaining > 0) {
            handler.postDelayed(step, STEP_MS);
            return;
        }
        for (NavigatorDriveObserver o : new ArrayList<>(observers)) {
            o.onWillArriveDestination();
        }
        log("arrive", current.getRouteId());
    }

    /**
     * A device fix more than OFF_ROUTE_M from the route plans a new one from there through the
     * rest of the route.
     */
    private void followDevice(TencentGeoLocation fix) {
        if (current == null || fix.getStatus() != 0 || fix.getLocation() == null) {
            return;
        }
        LatLng here = new LatLng(fix.getLocation().getLatitude(), fix.getLocation().getLongitude());
        List<LatLng> points = current.getRoutePoints();
        int nearest = 0;
        double off = Double.MAX_VALUE;
        for (int i = 1; i < points.size(); i++) {
            double d = distanceToLeg(here, points.get(i - 1), points.get(i));
            if (d < off) {
                off = d;
                nearest = i;
            }
        }
        if (off <= OFF_ROUTE_M) {
            return;
        }
        List<LatLng> rest = new ArrayList<>();
        rest.add(here);
        rest.addAll(points.subList(nearest, points.size()));
        current = plan(rest);
        for (NavigatorDriveObserver o : new ArrayList<>(observers)) {
            o.onRerouteDidSucceed(0, new NavDriveRoutePlan(Collections.singletonList(current)));
        }
        log("reroute", current.getRouteId());
    }

    /**
     * Metres from p to the leg a-b, on a flat projection around p.
     */
    private static double distanceToLeg(LatLng p, LatLng a, LatLng b) {
        double k = Math.cos(Math.toRadians(p.latitude));
        double ax = (a.longitude - p.longitude) * k, ay = a.latitude - p.latitude;
        double dx = (b.longitude - a.longitude) * k, dy = b.latitude - a.latitude;
        double lengthSq = dx * dx + dy * dy;
        double t = lengthSq == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / lengthSq));
        return Math.hypot(ax + t * dx, ay + t * dy) * METRES_PER_DEGREE;
    }

    private static LatLng toLatLng(NavSearchPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    private void log(String tag, String message) {
        for (Map.Entry<NavigatorLogObserver, Looper> entry : logObservers.entrySet()) {
            NavigatorLogObserver observer = entry.getKey();
            new Handler(entry.getValue()).post(() -> observer.onNavLogEvent(0, tag, message));
        }
    }
}
