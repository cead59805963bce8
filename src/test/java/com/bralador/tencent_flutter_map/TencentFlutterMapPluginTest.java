package com.bralador.tencent_flutter_map;

import static org.junit.Assert.assertArrayEquals;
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
import android.view.ViewGroup;

import com.bralador.qccx.driver.MainActivity;
import com.bralador.tencent_flutter_map.u.MapElementManagement;
import com.tencent.map.sdk.utilities.heatmap.HeatMapTileProvider;
import com.tencent.map.sdk.utilities.visualization.heatmap.GradientVectorOverlay;
import com.tencent.map.sdk.utilities.visualization.od.ArcLineOverlay;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MapOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.TileOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.VectorOverlay;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TencentFlutterMapPluginTest {
    private static final String CHANNEL = "tencent_flutter_map_7";

    private ActivityController<MainActivity> activity;
    private BinaryMessenger dart;
    private PlatformView view;
    private TextureMapView mapView;
    private TencentMap map;

    @Before
    public void setUp() {
        create(0);
    }

    private void create(Integer showUserLoc) {
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        dart = activity.get().getFlutterEngine().getDartExecutor();
        Map<String, Object> args = new HashMap<>();
        args.put("tnKey", "MAP-KEY");
        args.put("zoom", 25.0);
        args.put("lineWidth", 30);
        args.put("userImgScale", 0.5);
        args.put("latitude", 25.04);
        args.put("longitude", 102.71);
        if (showUserLoc != null) {
            args.put("showUserLoc", showUserLoc);
        }
        view = dart.createPlatformView("com.tencent.flutter.map", 7, args);
        if (view == null) {
            return;
        }
        mapView = (TextureMapView) ((ViewGroup) view.getView()).getChildAt(0);
        map = mapView.getMap();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private void call(String method, Object args) {
        assertTrue(dart.invokeMethod(CHANNEL, method, args).answered);
    }

    private <T extends MapOverlay> List<T> onMap(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (MapOverlay overlay : map.getOverlays()) {
            if (type.isInstance(overlay)) {
                found.add(type.cast(overlay));
            }
        }
        return found;
    }

    private MethodCall lastCall(String method) {
        MethodCall last = null;
        for (MethodCall call : dart.callsToDart(CHANNEL)) {
            if (call.method.equals(method)) {
                last = call;
            }
        }
        assertNotNull(method, last);
        return last;
    }

    private static Map<?, ?> data(MethodCall call) {
        return (Map<?, ?>) ((Map<?, ?>) call.arguments).get("data");
    }

    private Marker marker(String title) {
        for (Marker marker : onMap(Marker.class)) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    private void addMarker(String key, int infoWindowType, int showInfo) {
        call("addMarker", map("key", key, "lat", 25.05, "lon", 102.72, "imgName", "car", "imgSx", 0.5, "imgSy", 0.5,
                "showInfo", showInfo, "infoWindowEnable", 1, "clickEnable", 1, "title", "Pickup " + key,
                "subTitle1", "3 min", "infoWindowType", infoWindowType));
    }

    @Test
    public void creationAppliesArgumentsFollowsLifecycleAndDisposesOnce() {
        CameraPosition camera = map.getCameraPosition();
        assertEquals(17f, camera.zoom, 0f);
        assertEquals(25.04, camera.target.latitude, 1e-9);
        assertEquals("resumed", mapView.getState());
        assertFalse(map.isMyLocationEnabled());

        activity.pause();
        assertEquals("paused", mapView.getState());
        view.dispose();
        view.dispose();
        activity.stop().destroy();
        assertEquals("paused", mapView.getState());
        assertTrue(dart.invokeMethod(CHANNEL, "mapLoad", null).notImplemented);

        create(1);
        assertTrue(map.isMyLocationEnabled());

        // without showUserLoc there is no view, and the activity still pauses
        create(null);
        assertNull(view);
        activity.pause();
    }

    @Test
    public void markersInfoWindowsAndTheirClicks() {
        addMarker("m0", 0, 1);
        addMarker("m1", 1, 0);
        addMarker("m2", 2, 1);
        Marker m1 = marker("Pickup m1");
        assertEquals(5, onMap(Marker.class).size());

        // a tap shows the info window, a second tap takes it off again
        map.tapMarker(m1);
        assertEquals("m1", data(lastCall("onMarkerClickTMapListener")).get("key"));
        assertEquals(6, onMap(Marker.class).size());
        Object registry = org.robolectric.util.ReflectionHelpers.getField(
                ((TencentMapPlatformView) view).getTMapController(), "markerMEM");
        int entries = ((com.bralador.tencent_flutter_map.u.MapElementManagement<?>) registry).getAllE().size();
        map.tapMarker(m1);
        assertEquals(5, onMap(Marker.class).size());
        assertEquals(entries - 1, ((com.bralador.tencent_flutter_map.u.MapElementManagement<?>) registry).getAllE().size());

        // the info window of m0 is a marker of its own; a tap on it is an info-window click
        Marker window = onMap(Marker.class).get(1);
        map.tapInfoWindow(window);
        assertEquals(onMap(Marker.class).get(0).getId() + "|m0",
                data(lastCall("onInfoWindowClickTMapListener")).get("key"));
        map.tapMarker(window);
        assertEquals(2, callsNamed("onInfoWindowClickTMapListener"));

        // clear by key removes the marker with its info window, and its registry entries
        call("clear", map("type", 1, "key", "m2"));
        assertEquals(3, onMap(Marker.class).size());
        assertEquals(3, ((com.bralador.tencent_flutter_map.u.MapElementManagement<?>) registry).getAllE().size());
    }

    private int callsNamed(String method) {
        int n = 0;
        for (MethodCall call : dart.callsToDart(CHANNEL)) {
            if (call.method.equals(method)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void lollyPopUpsertsSimoCircleWhiteboardAndMoveMarker() {
        call("addLollyPop", map("key", "l", "lat", 25.0, "lon", 102.0, "title", "Waiting", "isShowTitle", 1));
        Marker lolly = marker("Waiting");
        call("addLollyPop", map("key", "l", "lat", 25.5, "lon", 102.5, "title", "Moved", "isShowTitle", 0));
        assertEquals(1, onMap(Marker.class).size());
        assertEquals("Moved", lolly.getTitle());
        assertEquals(25.5, lolly.getPosition().latitude, 1e-9);

        call("addSimoCircle", map("key", "s1", "lat", 25.0, "lon", 102.0, "title", "Short", "isShowTitle", 1));
        call("addSimoCircle", map("key", "s2", "lat", 25.0, "lon", 102.0, "title", "A much longer title", "isShowTitle", 1));
        assertEquals(1.10f, marker("Short").getAnchorV(), 1e-6);
        assertEquals(0.90f, marker("A much longer title").getAnchorV(), 1e-6);

        call("addWhiteboard", map("key", "w", "lat", 25.0, "lon", 102.0, "title", "Board", "isShowR", 1));
        assertTrue(marker("Board").getIcon().getBitmap().getWidth() > 1);

        List<Object> points = Arrays.asList(map("lat", 25.0, "lon", 102.0), map("lat", 25.1, "lon", 102.0),
                map("lat", 25.1, "lon", 102.1));
        call("addMoveMarker", map("key", "car", "imgName", "car1", "points", points, "time", 3000));
        Marker car = onMap(Marker.class).get(onMap(Marker.class).size() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(25.1, car.getPosition().latitude, 1e-9);
        assertEquals(102.1, car.getPosition().longitude, 1e-9);
        assertEquals(90f, car.getRotation(), 1e-3);
    }

    @Test
    public void polygonsTheirClicksAndColourErrors() {
        call("addPolygons", map(
                "circle", map("key", "c", "lat", 25.0, "lon", 102.0, "radius", 500.0, "fColor", "#3300FF00", "sColor", "#FF00FF00", "sWidth", 2),
                "polygon", map("key", "p", "fColor", "#330000FF", "sColor", "#FF0000FF", "sWidth", 2, "points",
                        Arrays.asList(map("lat", 25.0, "lon", 102.0), map("lat", 25.1, "lon", 102.0), map("lat", 25.1, "lon", 102.1)))));
        assertEquals(500.0, onMap(Circle.class).get(0).getRadius(), 0);
        Polygon polygon = onMap(Polygon.class).get(0);
        assertEquals(3, polygon.getPoints().size());

        map.tapPolygon(polygon, new LatLng(25.05, 102.02));
        Map<?, ?> click = data(lastCall("onPolygonClickTMapListener"));
        assertEquals("p", click.get("key"));
        assertEquals("7", click.get("type"));

        call("addPolygons", map("circle", map("key", "bad", "fColor", "green!")));
        assertEquals("addPolygons", ((Map<?, ?>) lastCall("onTencentMapErrorInfo").arguments).get("func"));
        assertEquals(1, onMap(Circle.class).size());
    }

    @Test
    public void routeBySearchAndByPointsThenSwitching() {
        call("addDriveRouteLine", map("start", map("lat", 25.0, "lon", 102.0), "end", map("lat", 25.0, "lon", 102.02),
                "wayPoint", Arrays.asList(map("lat", 25.01, "lon", 102.01)), "pl", 1, "isMultiPolyline", 1));
        idle();
        List<?> lines = (List<?>) ((Map<?, ?>) lastCall("onAddLineToMapTMapListener").arguments).get("data");
        Map<?, ?> route = (Map<?, ?>) lines.get(0);
        String routeId = (String) route.get("routeID");
        assertEquals(3, ((List<?>) route.get("points")).size());
        float length = Float.parseFloat((String) route.get("length"));
        assertEquals(3001.3f, length, 1f);
        assertEquals("7.0", route.get("time"));
        List<MethodCall> calls = dart.callsToDart(CHANNEL);
        assertEquals("onRouteSearchSuccessTMapListener", calls.get(calls.size() - 1).method);
        Polyline searched = onMap(Polyline.class).get(0);
        assertArrayEquals(new int[]{4, 4}, searched.getPolylineOptions().getColors());

        call("addDriveRouteLine", map("points", Arrays.asList("25.0,102.0", "25.02,102.0"), "selectIndex", 1,
                "distance", 2200.0, "cRouteId", "custom"));
        Map<?, ?> byPoints = (Map<?, ?>) ((List<?>) ((Map<?, ?>) lastCall("onAddLineToMapTMapListener").arguments).get("data")).get(0);
        assertEquals("1", byPoints.get("index"));
        assertEquals("custom", byPoints.get("routeID"));
        Polyline custom = onMap(Polyline.class).get(1);

        map.tapPolyline(custom, new LatLng(25.01, 102.0));
        assertEquals("1", ((Map<?, ?>) lastCall("onPolylineClickTMapListener").arguments).get("data"));

        call("switchDriveRoute", map("index", 1));
        assertEquals(0.4f, searched.getPolylineOptions().getAlpha(), 1e-6);
        assertEquals(1f, custom.getPolylineOptions().getAlpha(), 1e-6);
        call("switchDriveRoute", map("dis", 2950.0));
        assertEquals(1f, searched.getPolylineOptions().getAlpha(), 1e-6);
        assertEquals(0.4f, custom.getPolylineOptions().getAlpha(), 1e-6);
        call("switchDriveRoute", map("routeID", "custom"));
        assertEquals(0.4f, searched.getPolylineOptions().getAlpha(), 1e-6);
        call("switchDriveRoute", map("routeID", routeId));
        assertEquals(1f, searched.getPolylineOptions().getAlpha(), 1e-6);
    }

    @Test
    public void switchByDistanceAmongLaterSlotsOnly() {
        call("addDriveRouteLine", map("points", Arrays.asList("25.0,102.0", "25.02,102.0"), "selectIndex", 1, "distance", 2200.0));
        call("addDriveRouteLine", map("points", Arrays.asList("25.0,102.0", "25.03,102.0"), "selectIndex", 2, "distance", 3300.0));
        call("switchDriveRoute", map("dis", 3000.0));
        assertEquals(0.4f, onMap(Polyline.class).get(0).getPolylineOptions().getAlpha(), 1e-6);
        assertEquals(1f, onMap(Polyline.class).get(1).getPolylineOptions().getAlpha(), 1e-6);
        assertEquals(0, callsNamed("onTencentMapErrorInfo"));
    }

    @Test
    public void referenceLinesAndTheChosenRoute() {
        call("addDriveRouteLine", map("start", map("lat", 25.0, "lon", 102.0), "end", map("lat", 25.0, "lon", 102.02),
                "isShowRefLine", 1, "routeIndex", 2));
        idle();
        List<?> lines = (List<?>) ((Map<?, ?>) lastCall("onAddLineToMapTMapListener").arguments).get("data");
        assertEquals(3, lines.size());
        java.util.Set<Object> lengths = new java.util.HashSet<>();
        for (Object line : lines) {
            lengths.add(((Map<?, ?>) line).get("length"));
        }
        assertEquals(3, lengths.size());
        List<Polyline> drawn = onMap(Polyline.class);
        assertEquals(3, drawn.size());
        assertEquals(0.4f, drawn.get(0).getPolylineOptions().getAlpha(), 1e-6);
        assertEquals(1f, drawn.get(2).getPolylineOptions().getAlpha(), 1e-6);
    }

    @Test
    public void visualisationsAndClearing() {
        List<Object> points = Arrays.asList(map("lat", 25.0, "lon", 102.0, "intensity", 2.0), map("lat", 25.1, "lon", 102.1));
        call("addHeatmapTile", map("key", "heat", "points", points));
        call("addHeatmapTile", map("key", "gvo", "points", points, "isGvo", 1, "radius", 80));
        call("addArcLine", map("key", "arc", "start", map("lat", 25.0, "lon", 102.0), "end", map("lat", 26.0, "lon", 103.0)));
        call("addDsp", map("key", "dsp", "points", points));
        assertEquals(2, ((HeatMapTileProvider) onMap(TileOverlay.class).get(0).getTileProvider()).getData().size());
        assertEquals(1, onMap(GradientVectorOverlay.class).size());
        Object provider = ReflectionHelpers.getField(onMap(GradientVectorOverlay.class).get(0), "provider");
        assertEquals(80, (int) ReflectionHelpers.getField(provider, "radius"));
        assertEquals(1, onMap(ArcLineOverlay.class).size());
        assertEquals(3, onMap(VectorOverlay.class).size());

        call("clear", map("type", 11, "key", "dsp"));
        assertEquals(2, onMap(VectorOverlay.class).size());
        call("clear", map("type", 8));
        assertEquals(1, onMap(VectorOverlay.class).size());
        assertTrue(onMap(TileOverlay.class).isEmpty());

        addMarker("m", 0, 1);
        call("clear", null);
        assertTrue(map.getOverlays().isEmpty());
    }

    @Test
    public void cameraMapTapsStyleAndMyLocation() {
        // after the settle that follows loading, the user's first pan is reported; a settle at the same centre is not
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(25.1, 102.71), 17, 0, 0)));
        assertEquals(1, callsNamed("onCameraChangeDidMoveTMapListener"));
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(25.1, 102.71), 17, 0, 0)));
        assertEquals(1, callsNamed("onCameraChangeDidMoveTMapListener"));

        call("setEdgePadding", map("points", Arrays.asList(map("lat", 25.0, "lon", 102.0), map("lat", 26.0, "lon", 103.0)),
                "left", 10, "right", 10, "top", 10, "bottom", 10));
        assertEquals(25.5, map.getCameraPosition().target.latitude, 1e-9);

        int before = dart.callsToDart(CHANNEL).size();
        call("restorationLocation", map("lat", 24.0, "lon", 101.0, "zoom", 25));
        assertEquals(20f, map.getCameraPosition().zoom, 0f);
        assertEquals(before, dart.callsToDart(CHANNEL).size());

        // the user zooms, then pans
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(24.0, 101.0), 15, 0, 0)));
        assertEquals("15.0", data(lastCall("onCameraChangeDidZoomTMapListener")).get("value"));
        int moves = callsNamed("onCameraChangeMoveTMapListener");
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(24.5, 101.0), 15, 0, 0)));
        assertEquals("24.5", ((Map<?, ?>) data(lastCall("onCameraChangeDidMoveTMapListener")).get("point")).get("lat"));
        assertEquals(moves + 1, callsNamed("onCameraChangeMoveTMapListener"));

        map.tapMap(new LatLng(24.2, 101.3));
        assertEquals("101.3", data(lastCall("onMapClickTMapListener")).get("lon"));

        call("setMapViewStyle", map("value", 2));
        assertEquals(2, map.getMapStyle());

        call("setShowUserLoc", map());
        assertEquals("setShowUserLoc", ((Map<?, ?>) lastCall("onTencentMapErrorInfo").arguments).get("func"));
        call("setShowUserLoc", map("showUserLoc", 1));
        assertTrue(map.isMyLocationEnabled());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.9);
        fix.setLongitude(102.6);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);
        idle();
        assertEquals("24.9", data(lastCall("onMyLocationChangeTMapListener")).get("latitude"));
        assertEquals(24.9, map.getMyLocation().getLatitude(), 1e-9);
    }

    @Test
    public void mapLoadAnswersAndUnknownMethodIsNotImplemented() {
        assertTrue(dart.invokeMethod(CHANNEL, "mapLoad", null).answered);
        assertFalse(dart.invokeMethod(CHANNEL, "mapLoad", null).notImplemented);
        assertTrue(dart.invokeMethod(CHANNEL, "noSuchMethod", null).notImplemented);
        assertTrue(dart.invokeMethod(CHANNEL, "tempTest", null).answered);
    }

    @Test
    public void registryDropsStaleKeysAndReplacedIds() {
        MapElementManagement<String> registry = new MapElementManagement<>();
        registry.addElement(registry.newElement("old", "id1", 1, "a"));
        registry.addElement(registry.newElement("new", "id1", 1, "b"));
        registry.clearElement("old");
        assertNull(registry.getE("old"));
        assertEquals("b", registry.getE("new").obj);

        registry.setE(registry.newElement("new", "id2", 1, "c"));
        assertNull(registry.getEi("id1"));
        assertEquals(1, registry.getAllE().size());
    }
}
