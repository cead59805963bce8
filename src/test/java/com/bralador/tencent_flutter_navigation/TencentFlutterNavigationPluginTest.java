package com.bralador.tencent_flutter_navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.bralador.qccx.driver.MainActivity;
import com.bralador.tencent_flutter_navigation.u.MapElementManagement;
import com.tencent.navix.api.NavigatorZygote;
import com.tencent.navix.api.layer.NavigatorLayerRootDrive;
import com.tencent.navix.api.model.NavTTSMode;
import com.tencent.navix.api.navigator.NavigatorDrive;
import com.tencent.navix.tts.DefaultTTSPlayer;
import com.tencent.navix.ui.NavigatorLayerViewDrive;
import com.tencent.navix.ui.api.config.UIComponentConfig;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TencentFlutterNavigationPluginTest {
    private static final String CHANNEL = "tencent_flutter_navigation_3";

    private BinaryMessenger dart;
    private TencentNavigationPlatformView view;
    private NavigatorLayerRootDrive layer;
    private NavigatorDrive navigator;

    @Before
    public void setUp() {
        dart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
        view = (TencentNavigationPlatformView) dart.createPlatformView("com.tencent.flutter.navigation", 3,
                map("tnKey", "NAVI-KEY", "padding", "10,20,30,40", "latitude", 25.04, "longitude", 102.71));
        layer = view.getTNaviController().getCarNaviView();
        navigator = NavigatorZygote.with(RuntimeEnvironment.getApplication()).navigator(NavigatorDrive.class);
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> point(double lat, double lon) {
        return map("lat", lat, "lon", lon);
    }

    private void call(String method, Object args) {
        assertTrue(dart.invokeMethod(CHANNEL, method, args).answered);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MethodCall last(String method) {
        MethodCall last = null;
        for (MethodCall call : dart.callsToDart(CHANNEL)) {
            if (call.method.equals(method)) {
                last = call;
            }
        }
        assertNotNull(method, last);
        return last;
    }

    private static Object data(MethodCall call) {
        return ((Map<?, ?>) call.arguments).get("data");
    }

    private String requestRoute() {
        call("requestRoute", map("start", point(25.0, 102.0), "end", point(25.002, 102.0),
                "ways", Arrays.asList(point(25.001, 102.0)), "naviScene", 1, "routeID", ""));
        return (String) ((Map<?, ?>) data(last("onCalcRouteSuccessTNaviSearchListener"))).get("route_id");
    }

    @Test
    public void creationRunsInitOrderAndDisposeDestroysOnce() {
        assertEquals("NAVI-KEY", NavigatorZygote.with(RuntimeEnvironment.getApplication()).getConfig().getDeveloperKey());
        View guidance = ((ViewGroup) layer.getView()).getChildAt(1);
        assertTrue(guidance instanceof NavigatorLayerViewDrive);
        assertEquals(20, guidance.getPaddingTop());
        assertEquals(40, guidance.getPaddingBottom());
        assertEquals(25.04, layer.getMapApi().getCameraPosition().target.latitude, 1e-9);
        assertEquals(1, ((ViewGroup) view.getView()).getChildCount());

        view.dispose();
        view.dispose();
        assertEquals(0, ((ViewGroup) view.getView()).getChildCount());
        assertEquals("destroyed", layer.getMapView().getState());
        assertTrue(((DefaultTTSPlayer) navigator.getTTSPlayer()).isStopped());
        assertTrue(dart.invokeMethod(CHANNEL, "mapLoad", null).notImplemented);

        dart.createPlatformView("com.tencent.flutter.navigation", 4, map("tnKey", "NAVI-KEY"));
        List<MethodCall> calls = dart.callsToDart("tencent_flutter_navigation_4");
        assertEquals("onTencentNavigationErrorInfo", calls.get(calls.size() - 1).method);
    }

    @Test
    public void requestRouteAndReplanning() {
        requestRoute();
        Map<?, ?> route = (Map<?, ?>) data(last("onCalcRouteSuccessTNaviSearchListener"));
        assertEquals(Arrays.asList("25.0,102.0", "25.001,102.0", "25.002,102.0"), route.get("allPoint"));
        assertEquals(222, route.get("length"));
        assertEquals(1, route.get("time"));
        Map<?, ?> segment = (Map<?, ?>) ((Map<?, ?>) route.get("points")).get("0");
        assertEquals(0, segment.get("ts"));
        assertEquals(3, ((List<?>) segment.get("step")).size());

        call("changeEndPoint", point(25.01, 102.0));
        List<?> changed = (List<?>) ((Map<?, ?>) data(last("onCalcRouteSuccessTNaviSearchListener"))).get("allPoint");
        assertEquals("25.01,102.0", changed.get(2));
        call("changeWayPoints", map("ways", Arrays.asList(point(25.0, 102.001), point(25.0, 102.002))));
        changed = (List<?>) ((Map<?, ?>) data(last("onCalcRouteSuccessTNaviSearchListener"))).get("allPoint");
        assertEquals(Arrays.asList("25.0,102.0", "25.0,102.001", "25.0,102.002", "25.01,102.0"), changed);

        call("requestRoute", map("start", point(25.0, 102.0), "end", point(25.002, 102.0)));
        assertEquals("requestRoute", ((Map<?, ?>) last("onTencentNavigationErrorInfo").arguments).get("func"));

        call("requestRoute", map("start", point(95.0, 102.0), "end", point(25.002, 102.0), "routeID", ""));
        assertTrue(((String) data(last("onCalcRouteFailureTNaviSearchListener"))).startsWith("2,"));
    }

    @Test
    public void simulatedNavigationReportsProgressWayPointAndArrival() {
        String routeId = requestRoute();
        call("startNavi", map("routeID", routeId, "EmulatorNavi", 1, "EmulatorNaviSpeed", 150));
        call("startNavi", map("routeID", routeId, "EmulatorNavi", 1, "EmulatorNaviSpeed", 150));
        assertNotNull(last("onStartNaviTNaviListener"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 150 km/h is out of range, so the car runs at 60 km/h: 16.7 m a second
        Map<?, ?> progress = (Map<?, ?>) data(last("onUpdateNavigationDataTNaviViewListener"));
        assertEquals("206", progress.get("distance"));
        Map<?, ?> attached = (Map<?, ?>) data(last("onUpdateAttachedLocationTNaviListener"));
        assertEquals("true", attached.get("isMockGPS"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("1", data(last("onPassedWayPointTNaviListener")));
        assertNotNull(last("onArrivedDestinationTNaviListener"));
        assertEquals("arrive", ((Map<?, ?>) data(last("onNavLogEventTNaviListener"))).get("s"));

        call("stopNavi", null);
        assertNotNull(last("onStopNaviTNaviListener"));
        assertFalse(navigator.simulator().isEnabled());
    }

    @Test
    public void simulatedHeadingFollowsTheLegs() {
        call("requestRoute", map("start", point(25.0, 102.0), "end", point(25.001, 102.002),
                "ways", Arrays.asList(point(25.001, 102.0)), "routeID", ""));
        String routeId = (String) ((Map<?, ?>) data(last("onCalcRouteSuccessTNaviSearchListener"))).get("route_id");
        call("startNavi", map("routeID", routeId, "EmulatorNavi", 1, "EmulatorNaviSpeed", 60));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0.0", ((Map<?, ?>) data(last("onUpdateAttachedLocationTNaviListener"))).get("heading"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("90.0", ((Map<?, ?>) data(last("onUpdateAttachedLocationTNaviListener"))).get("heading"));
    }

    private static void drive(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setSpeed(12f);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void deviceFixesAlongTheRouteReportProgressWayPointAndArrival() {
        call("startNavi", map("routeID", requestRoute()));
        drive(25.0005, 102.0001);
        assertEquals("167", ((Map<?, ?>) data(last("onUpdateNavigationDataTNaviViewListener"))).get("distance"));
        Map<?, ?> attached = (Map<?, ?>) data(last("onUpdateAttachedLocationTNaviListener"));
        assertEquals("false", attached.get("isMockGPS"));
        assertEquals("12.0", attached.get("speed"));
        assertEquals("102.0", ((Map<?, ?>) attached.get("coordinate")).get("longitude"));

        drive(25.0015, 102.0);
        assertEquals("1", data(last("onPassedWayPointTNaviListener")));
        drive(25.002, 102.0);
        assertNotNull(last("onArrivedDestinationTNaviListener"));
    }

    @Test
    public void startFailuresAndRerouteOffTheRoute() {
        call("startNavi", map("routeID", "no-such-route"));
        assertEquals("no-such-route", ((Map<?, ?>) data(last("onDidStartNavigationFailTNaviListener"))).get("s"));
        call("startNavi", map("routeID", ""));
        assertEquals("startNavi", ((Map<?, ?>) last("onTencentNavigationErrorInfo").arguments).get("func"));

        // far off to the east, nearer the last leg: the way point not yet passed stays
        call("startNavi", map("routeID", requestRoute()));
        drive(25.0015, 102.01);
        List<?> replanned = (List<?>) ((Map<?, ?>) data(last("onRecalculateSuccessTNaviListener"))).get("allPoint");
        assertEquals(Arrays.asList("25.0015,102.01", "25.001,102.0", "25.002,102.0"), replanned);
    }

    @Test
    public void viewSettingsMarkersAndUnknownMethods() {
        NavigatorLayerViewDrive guidance = (NavigatorLayerViewDrive) ((ViewGroup) layer.getView()).getChildAt(1);
        assertFalse(guidance.getUIComponentConfig().getConfig().get(UIComponentConfig.UIComponent.INFO_VIEW));
        call("setViewUI", map("value", 1));
        assertTrue(guidance.getUIComponentConfig().getConfig().get(UIComponentConfig.UIComponent.SPEED_VIEW_VIEW));

        call("setDayNightMode", map("value", 1));
        assertEquals("NIGHT", data(last("onDayNightModeTNaviViewListener")));
        call("setOnlineCarHailingType", map("value", 2));
        assertNotNull(layer.getRouteMarkerStyleConfig().getDefaultMarkerOfDest().getBitmap());
        call("setNaviAttribute", map("value", 0));
        assertEquals(NavTTSMode.MODE_TTS_SILENT, navigator.getTTSMode());
        assertEquals(0f, ((DefaultTTSPlayer) navigator.getTTSPlayer()).getVolume(), 0f);

        call("addMarker", map("key", "a", "lat", 25.0, "lon", 102.0, "imgName", "way"));
        call("addMarker", map("key", "b", "lat", 25.1, "lon", 102.1, "imgName", "car"));
        call("addMarker", map("key", "c", "lat", 25.2, "lon", 102.2, "imgName", "no_such_image"));
        assertEquals(2, layer.getMapApi().getOverlays().size());
        call("clearMarker", map("key", "a"));
        assertEquals(1, layer.getMapApi().getOverlays().size());
        call("addMarker", map("key", "a", "lat", 25.0, "lon", 102.0, "imgName", "way"));
        call("clearMarker", map("type", 0));
        assertTrue(layer.getMapApi().getOverlays().isEmpty());
        call("addMarker", map("key", "d", "lat", 25.0, "lon", 102.0, "imgName", "end"));
        call("clearMarker", null);
        assertTrue(layer.getMapApi().getOverlays().isEmpty());

        assertTrue(dart.invokeMethod(CHANNEL, "mapLoad", null).answered);
        assertTrue(dart.invokeMethod(CHANNEL, "noSuchMethod", null).notImplemented);
        assertTrue(dart.invokeMethod(CHANNEL, "tempTest", null).answered);

        // a marker set again under its key with a new id leaves no trace of the old one
        MapElementManagement<String> registry = new MapElementManagement<>();
        registry.setE(registry.newElement("k", "id1", 1, "a"));
        registry.setE(registry.newElement("k", "id2", 1, "b"));
        assertNull(registry.getEi("id1"));
        assertEquals(1, registry.getAllE().size());
    }
}
