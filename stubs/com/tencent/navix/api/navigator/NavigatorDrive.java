/*
 * Stand-in for the Tencent navigation SDK's drive navigator (a navigation engine that can't run
 * here). searchRoute answers on the main looper with a plan computed from the request: the
 * straight path from the start through the way points to the end, its length by the haversine
 * formula, a time at 30 km/h, one smooth traffic item over the path and a new route id; a request
 * without start or end, or with a point that is no place on earth, gets an error. startNavigation
 * starts a planned route, replacing a run that is going. With the simulator enabled the car moves
 * along the route at the simulator's speed, a step a second on the main looper, heading as the leg
 * it is on; without it each device fix is attached to the nearest point of the route, and one far
 * off the route re-plans from there through the points not yet passed. Either way each step
 * reports the location, the remaining distance and time, each way point passed and the
 * destination. Each action is also told to the log observers on their loopers.
 */
package com.tencent.navix.api.navigator;

import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.TencentLocation;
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
    public static final int ERROR_POINT_OUT_OF_RANGE = 2;
    public static final int START_FAIL_UNKNOWN_ROUTE = 1;

    private static final long STEP_MS = 1000;
    private static final double OFF_ROUTE_M = 200;
    private static final double METRES_PER_MINUTE = 500;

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
            for (LatLng point : points) {
                if (!(Math.abs(point.latitude) <= 90 && Math.abs(point.longitude) <= 180)) {
                    String message = "no place on earth: " + point.latitude + "," + point.longitude;
                    callback.onResultCallback(null, new NavError(ERROR_POINT_OUT_OF_RANGE, message));
                    log("searchRoute", message);
                    return;
                }
            }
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
        handler.removeCallbacks(step);
        locationApi.removeLocationObserver(deviceObserver);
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
        float speed = simulator.config.getSimulateSpeed() / 3.6f;
        travelled += speed * STEP_MS / 1000;
        double along = 0;
        LatLng here = points.get(points.size() - 1);
        float direction = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLng a = points.get(i - 1), b = points.get(i);
            double leg = TencentSearch.haversine(a, b);
            direction = bearing(a, b);
            if (travelled <= along + leg) {
                here = between(a, b, leg == 0 ? 1 : (travelled - along) / leg);
                break;
            }
            along += leg;
        }
        if (advance(before, new NavLocation(here, 0, 0, direction, speed, System.currentTimeMillis(), true, "simulator"))) {
            handler.postDelayed(step, STEP_MS);
        }
    }

    /**
     * Tells the observers where the car is after it went from before to travelled along the route:
     * each way point passed on the way, the attached location, the remaining distance and time,
     * and the destination once nothing remains. Returns whether the route goes on.
     */
    private boolean advance(double before, NavLocation location) {
        List<LatLng> points = current.getRoutePoints();
        double along = 0;
        for (int i = 1; i < points.size(); i++) {
            along += TencentSearch.haversine(points.get(i - 1), points.get(i));
            if (i < points.size() - 1 && before < along && along <= travelled) {
                for (NavigatorDriveObserver o : new ArrayList<>(observers)) {
                    o.onArriveWaypoint(new NavWaypoint(i));
                }
            }
        }
        double remaining = Math.max(0, along - travelled);
        NavDriveDataInfo data = new NavDriveDataInfo(new NavDriveRouteData((int) Math.round(remaining),
                (int) Math.ceil(remaining / METRES_PER_MINUTE)));
        for (NavigatorDriveObserver o : new ArrayList<>(observers)) {
            o.onNavLocationInfoUpdate(new NavLocationInfo(new NavLocationInfo.RouteLocation(location, true)));
            o.onNavDataInfoUpdate(data);
        }
        if (remaining > 0) {
            return true;
        }
        for (NavigatorDriveObserver o : new ArrayList<>(observers)) {
            o.onWillArriveDestination();
        }
        log("arrive", current.getRouteId());
        return false;
    }

    /**
     * A device fix within OFF_ROUTE_M of the route is attached to the nearest point of it, and the
     * distance travelled grows to that point; the following stops at the destination. A fix
     * farther off plans a new route from there through the points not yet passed.
     */
    private void followDevice(TencentGeoLocation fix) {
        if (current == null || fix.getStatus() != 0 || fix.getLocation() == null) {
            return;
        }
        TencentLocation device = fix.getLocation();
        LatLng here = new LatLng(device.getLatitude(), device.getLongitude());
        List<LatLng> points = current.getRoutePoints();
        LatLng nearest = here;
        double off = Double.MAX_VALUE, at = 0, along = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLng a = points.get(i - 1), b = points.get(i);
            double leg = TencentSearch.haversine(a, b), t = projection(here, a, b);
            LatLng p = between(a, b, t);
            double d = TencentSearch.haversine(here, p);
            if (d < off) {
                off = d;
                nearest = p;
                at = along + leg * t;
            }
            along += leg;
        }
        if (off <= OFF_ROUTE_M) {
            double before = travelled;
            travelled = Math.max(travelled, at);
            if (!advance(before, new NavLocation(nearest, device.getAccuracy(), device.getAltitude(), device.getBearing(),
                    device.getSpeed(), device.getTime(), false, device.getProvider()))) {
                locationApi.removeLocationObserver(deviceObserver);
            }
            return;
        }
        List<LatLng> rest = new ArrayList<>();
        rest.add(here);
        along = 0;
        for (int i = 1; i < points.size(); i++) {
            along += TencentSearch.haversine(points.get(i - 1), points.get(i));
            if (along > travelled || i == points.size() - 1) {
                rest.add(points.get(i));
            }
        }
        current = plan(rest);
        travelled = 0;
        for (NavigatorDriveObserver o : new ArrayList<>(observers)) {
            o.onRerouteDidSucceed(0, new NavDriveRoutePlan(Collections.singletonList(current)));
        }
        log("reroute", current.getRouteId());
    }

    /**
     * Where along the leg a-b (0 to 1) the point nearest to p lies, on a flat projection around p.
     */
    private static double projection(LatLng p, LatLng a, LatLng b) {
        double k = Math.cos(Math.toRadians(p.latitude));
        double ax = (a.longitude - p.longitude) * k, ay = a.latitude - p.latitude;
        double dx = (b.longitude - a.longitude) * k, dy = b.latitude - a.latitude;
        double lengthSq = dx * dx + dy * dy;
        return lengthSq == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / lengthSq));
    }

    private static LatLng between(LatLng a, LatLng b, double t) {
        return new LatLng(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t);
    }

    /**
     * The bearing from a to b in degrees clockwise from north, 0 to 360.
     */
    private static float bearing(LatLng a, LatLng b) {
        double k = Math.cos(Math.toRadians((a.latitude + b.latitude) / 2));
        double degrees = Math.toDegrees(Math.atan2((b.longitude - a.longitude) * k, b.latitude - a.latitude));
        return (float) ((degrees + 360) % 360);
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
