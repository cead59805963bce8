/*
 * Stand-in for the Tencent map SDK (a renderer that can't run here). The map keeps what it is
 * given: overlays (each with a unique id), camera, zoom limits, map type and style, UI settings
 * and the my-location source and style, which it activates while my-location is enabled. It loads
 * on the main looper after a load callback is added, and then the camera settles once (a finished
 * camera change at its current position). A user's taps reach the listeners through
 * the tap methods, which is how a test plays the user.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.GroundOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.GroundOverlayOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MapOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.maps.model.TileOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.TileOverlayOptions;
import com.tencent.tencentmap.mapsdk.maps.model.VectorOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.VectorOverlayProvider;
import com.tencent.map.sdk.utilities.visualization.heatmap.GradientVectorOverlay;
import com.tencent.map.sdk.utilities.visualization.heatmap.GradientVectorOverlayProvider;
import com.tencent.map.sdk.utilities.visualization.od.ArcLineOverlay;
import com.tencent.map.sdk.utilities.visualization.od.ArcLineOverlayProvider;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);

        void onInfoWindowClickLocation(int x, int y, int width, int height);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon, LatLng latLng);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline, LatLng latLng);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private static final float MIN_ZOOM = 3f, MAX_ZOOM = 20f;

    private final List<MapOverlay> overlays = new ArrayList<>();
    private final List<OnMapLoadedCallback> loadedCallbacks = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private boolean loaded;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.908823, 116.397470), 10, 0, 0);
    private int mapType = 1000;
    private int mapStyle;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnPolygonClickListener polygonClickListener;
    private OnPolylineClickListener polylineClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private Location myLocation;

    public List<MapOverlay> getOverlays() {
        return overlays;
    }

    public void addOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallbacks.add(callback);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!loaded && loadedCallbacks.contains(callback)) {
                loaded = true;
                for (OnMapLoadedCallback c : new ArrayList<>(loadedCallbacks)) {
                    c.onMapLoaded();
                }
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChangeFinished(cameraPosition);
                }
            }
        });
    }

    public void removeOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallbacks.remove(callback);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        polygonClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * The camera goes there at once; the listener hears the change and then its end.
     */
    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.apply(cameraPosition);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        cameraPosition = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
            cameraChangeListener.onCameraChangeFinished(cameraPosition);
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMapStyle(int style) {
        mapStyle = style;
    }

    public int getMapStyle() {
        return mapStyle;
    }

    public void clearCache() {
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, overlays);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options, overlays);
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle(options, overlays);
    }

    public Polygon addPolygon(PolygonOptions options) {
        return new Polygon(options, overlays);
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        return new GroundOverlay(options, overlays);
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        return new TileOverlay(options, overlays);
    }

    public VectorOverlay addVectorOverlay(VectorOverlayProvider provider) {
        if (provider instanceof GradientVectorOverlayProvider) {
            return new GradientVectorOverlay(provider, overlays);
        }
        if (provider instanceof ArcLineOverlayProvider) {
            return new ArcLineOverlay(provider, overlays);
        }
        return new VectorOverlay(provider, overlays);
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Enabling activates the location source; each fix it gives moves the my-location point and
     * reaches the my-location listener. Disabling deactivates it.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(location -> {
                myLocation = location;
                if (myLocationChangeListener != null) {
                    myLocationChangeListener.onMyLocationChange(location);
                }
            });
        } else {
            locationSource.deactivate();
        }
    }

    public Location getMyLocation() {
        return myLocation;
    }

    // A user's taps.

    public void tapMap(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    public boolean tapMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    public void tapInfoWindow(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    public void tapPolygon(Polygon polygon, LatLng latLng) {
        if (polygonClickListener != null) {
            polygonClickListener.onPolygonClick(polygon, latLng);
        }
    }

    public void tapPolyline(Polyline polyline, LatLng latLng) {
        if (polylineClickListener != null) {
            polylineClickListener.onPolylineClick(polyline, latLng);
        }
    }
}
