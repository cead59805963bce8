/*
 * Bridges a Flutter method channel to an Android map view. Incoming calls reach doMethodCall as a
 * map, which is wrapped in a fastjson JSONObject and dispatched to private methods that build
 * markers, shapes, routes and visual overlays. Events travel back out through
 * methodChannel.invokeMethod, usually carrying a "data" entry. Every overlay is recorded in one of
 * six MapElementManagement registries, keyed by the caller's key and the SDK object id and tagged
 * with a numeric clear type that clear() later uses to remove overlays in groups. Route polylines
 * are also held in three fixed slots so switchDriveRoute can fade all but one of them. The
 * expected call order is construct, initMapSDK, initCore (which sets isInitSuccess), then the
 * option setters; most handlers return silently until initCore has succeeded.
 */
package com.bralador.tencent_flutter_map.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bralador.tencent_flutter_map.R;
import com.bralador.tencent_flutter_map.b.model.BaseData;
import com.bralador.tencent_flutter_map.b.model.CircleData;
import com.bralador.tencent_flutter_map.b.model.LollyPopData;
import com.bralador.tencent_flutter_map.b.model.MarkerData;
import com.bralador.tencent_flutter_map.b.model.PolygonData;
import com.bralador.tencent_flutter_map.b.model.SimoCircleData;
import com.bralador.tencent_flutter_map.b.model.WhiteboardData;
import com.bralador.tencent_flutter_map.i.TMapMethodCallHandler;
import com.bralador.tencent_flutter_map.s.CameraChangeEventType;
import com.bralador.tencent_flutter_map.s.JsonLocation;
import com.bralador.tencent_flutter_map.s.JsonPoint;
import com.bralador.tencent_flutter_map.s.MapLineType;
import com.bralador.tencent_flutter_map.s.TMapViewZIndexValue;
import com.bralador.tencent_flutter_map.u.Const;
import com.bralador.button_flutter_float.utils.LogUtil;
import com.bralador.tencent_flutter_map.u.MapElementManagement;
import com.bralador.tencent_flutter_map.u.OutError;
import com.bralador.tencent_flutter_map.view.BackGroundLayoutView;
import com.bralador.tencent_flutter_map.view.BubbleLayoutView;
import com.bralador.tencent_flutter_map.view.StrokeTextView;
import com.tencent.lbssearch.HttpResponseListener;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.sdk.utilities.heatmap.Gradient;
import com.tencent.map.sdk.utilities.heatmap.HeatMapTileProvider;
import com.tencent.map.sdk.utilities.visualization.datamodels.FromToLatLng;
import com.tencent.map.sdk.utilities.visualization.datamodels.ScatterLatLng;
import com.tencent.map.sdk.utilities.visualization.datamodels.WeightedLatLng;
import com.tencent.map.sdk.utilities.visualization.heatmap.GradientVectorOverlay;
import com.tencent.map.sdk.utilities.visualization.heatmap.GradientVectorOverlayProvider;
import com.tencent.map.sdk.utilities.visualization.od.ArcLineOverlay;
import com.tencent.map.sdk.utilities.visualization.od.ArcLineOverlayProvider;
import com.tencent.map.sdk.utilities.visualization.scatterplot.DotScatterPlotOverlayProvider;
import com.tencent.navix.api.NavigatorConfig;
import com.tencent.navix.api.NavigatorZygote;
import com.tencent.navix.api.location.GeoLocationObserver;
import com.tencent.navix.api.location.LocationApi;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.GroundOverlayOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.maps.model.ScaleAnimation;
import com.tencent.tencentmap.mapsdk.maps.model.TileOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.TileOverlayOptions;
import com.tencent.tencentmap.mapsdk.maps.model.VectorOverlay;
import com.tencent.tencentmap.mapsdk.vector.utils.animation.MarkerTranslateAnimator;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 控制器实现类
 */
public class TencentMapControllerV6 implements TMapMethodCallHandler {

    /**
     * Tag used in log lines and as the class field of every error payload sent by
     * optExceptionInfoOut.
     */
    private static final String CLASS_NAME = "TencentMapControllerV6";
    /**
     * Argument key that setMapViewStyle reads to get the style number.
     */
    private static final String METHOD_CHANNEL_MAP_VALUE = "value";
    private static final String METHOD_CHANNEL_MAP_DATA = "data";

    private final Context context;
    private final MethodChannel methodChannel;
    private FrameLayout mainLayout;
    private TextureMapView mapView;
    /**
     * Gate for nearly every channel handler. Only initCore sets it to true, as its last step, and
     * doDestroy sets it back to false, so calls made before initCore finishes or after teardown
     * return without doing anything.
     */
    private Boolean isInitSuccess=false;
    /**
     * When false, camera change callbacks are not reported. onMapLoaded and restorationLocation
     * set it to false. onCameraChangeFinished consumes it by setting it back to true, so exactly
     * one settling move after a load or restore goes unreported.
     */
    private Boolean isUpdateMapStatusChange = true;

    private TencentLocationManager tencentLocationManager;
    private TencentLocationRequest tencentLocationRequest;
    /**
     * Last known user position. Location fixes and restorationLocation write it, and
     * restorationLocation falls back to it when the caller omits lat or lon. Both start at 0.
     */
    private Double longitude = 0d,latitude = 0d;
    /**
     * Zoom level reused when camera positions are built. setZoomVal, restorationLocation and zoom
     * events from the camera listener keep it current.
     */
    private Float zoom = 17f;
    /**
     * Tilt and bearing stay 0 in the shown code, so every camera position built here is flat and
     * unrotated.
     */
    private Integer tilt = 0,bearing = 0;//倾斜角
    /**
     * Lookup from traffic level (array index) to the colour value given to a multi-colour route
     * polyline. It is filled once by initTrafficColor.
     */
    private Integer[] trafficColor;

    /**
     * Per-request route flags. addDriveRouteLine resets both to false and then sets them from the
     * call. isShowRefLine is cleared again after the result is drawn, so it never carries over to
     * the next search.
     */
    private Boolean isShowRefLine = false,isMultiPolyline = false;
    /**
     * selectRouteIndex is the highlighted route slot (0 to 2). polyLineWidth stays null until
     * setPolyLineWidth runs, and every route drawing passes it to width(), so that setter must
     * come first. arrowSpacing is fixed at 150.
     */
    private Integer selectRouteIndex = 0,polyLineWidth,arrowSpacing = 150;
    /**
     * refLineAlpha is the alpha given to non-selected routes; addDriveRouteLine can override it
     * within 0 to 1. userLocImgScale stays null until setUserLocImgScale runs, and setLocStyle
     * needs it.
     */
    private Float refLineAlpha = 0.4f,userLocImgScale;
    /**
     * Three route slots, indexed 0 to 2. A new line overwrites its slot without removing the
     * previous polyline from the map. Clicks are reported by slot index, and switchDriveRoute
     * walks these slots.
     */
    private Polyline[] polylineList = new Polyline[3];
    /**
     * Route length for each slot, parallel to polylineList. switchDriveRoute uses it to find the
     * route whose length is closest to a given distance.
     */
    private Float[] polylineDistance = new Float[3];
    /**
     * Maps the image names that Flutter callers send (imgName) to drawable resource ids. A name
     * not listed here yields a null id when a marker bitmap is decoded.
     */
    private Map<String, Integer> imgMap = new HashMap<>();
    /**
     * Baseline camera for change detection. It stays null until the first reported finished change
     * or a restorationLocation call, and optCameraStatus emits nothing while it is null.
     */
    private CameraPosition oldCameraPosition;
    /**
     * Registry for every marker-based overlay: plain markers (type 1), lollipops (2), suction
     * circles (3), moving markers (4), whiteboards (9), and the info-window markers that
     * addInfoWindow attaches to a parent.
     */
    private MapElementManagement<Marker> markerMEM = new MapElementManagement<>();
    private MapElementManagement<Circle> circleMEM = new MapElementManagement<>();
    private MapElementManagement<Polygon> polygonMEM = new MapElementManagement<>();
    private MapElementManagement<Polyline> polyLineMEM = new MapElementManagement<>();
    private MapElementManagement<TileOverlay> tileOverlayMEM = new MapElementManagement<>();
    private MapElementManagement<VectorOverlay> voMEM = new MapElementManagement<>();


    /**
     * A single instance receives all map listeners that initCore registers, so state seen by one
     * callback is visible to the others.
     */
    private TencentMapCallback tencentMapCallback = new TencentMapCallback();

    /**
     * Turns map SDK events into channel calls. Click handlers find the managed element through the
     * SDK object id and serialise a key/type/name/point record. The camera listeners compare
     * against oldCameraPosition to decide between zoom and move events.
     */
    public class TencentMapCallback implements TencentMap.OnMapLoadedCallback, TencentMap.OnCameraChangeListener,
            TencentMap.OnMapClickListener, TencentMap.OnMarkerClickListener, TencentMap.OnInfoWindowClickListener,
            TencentMap.OnPolygonClickListener, TencentMap.OnPolylineClickListener, TencentMap.OnMyLocationChangeListener {
        /**
         * Type 0 marks a live camera change and type 1 a finished one; each picks the matching
         * channel event name. A zoom difference takes priority: when zoom changed, only a zoom
         * event is sent, even if the centre also moved.
         */
        private void optCameraStatus(CameraPosition cameraPosition, Integer type){
            try {
                if(oldCameraPosition==null)return;
                Map<String, Object> args = new HashMap<>();
                Map<String, Object> data = new HashMap<>();

                JsonPoint point = new JsonPoint();
                // Raw float comparison. On a zoom change the stored zoom is re-read from the map
                // rather than taken from the callback argument, and that value is sent as a
                // string.
                if(oldCameraPosition.zoom!=cameraPosition.zoom){
                    zoom = mapView.getMap().getCameraPosition().zoom;
                    point.lat = String.valueOf(cameraPosition.target.latitude);
                    point.lon = String.valueOf(cameraPosition.target.longitude);
                    data.put("point", JSON.parse(JSON.toJSONString(point)));
                    data.put("status", CameraChangeEventType.ZOOM);
                    data.put("value", String.valueOf(zoom));
                    args.put("data", data);
                    if(type==0)methodChannel.invokeMethod("onCameraChangeZoomTMapListener", args);
                    if(type==1)methodChannel.invokeMethod("onCameraChangeDidZoomTMapListener", args);
                }else{
                    // Both targets are formatted to six decimals. A move event fires only when zoom
                    // is equal and these strings differ in latitude or longitude.
                    String oldLat = String.format("%.6f", oldCameraPosition.target.latitude);
                    String oldLon = String.format("%.6f", oldCameraPosition.target.longitude);
                    String lat = String.format("%.6f", cameraPosition.target.latitude);
                    String lon = String.format("%.6f",cameraPosition.target.longitude);

                    if(oldCameraPosition.zoom==cameraPosition.zoom && !(oldLat.equals(lat) && oldLon.equals(lon))){
                        // The maps are cleared before reuse, so a move payload never carries the
                        // "value" entry that zoom events have.
                        args.clear();
                        data.clear();
                        point.lat = String.valueOf(cameraPosition.target.latitude);
                        point.lon = String.valueOf(cameraPosition.target.longitude);
                        data.put("point", JSON.parse(JSON.toJSONString(point)));
                        data.put("status", CameraChangeEventType.MOVE);
                        args.put("data", data);
                        if(type==0)methodChannel.invokeMethod("onCameraChangeMoveTMapListener", args);
                        if(type==1)methodChannel.invokeMethod("onCameraChangeDidMoveTMapListener", args);
                    }
                }
            }catch (Exception e){
                optExceptionInfoOut("optCameraStatus", e);
            }
        }
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // Live changes are dropped while suppression is active, for example during the camera
            // settle that follows onMapLoaded or restorationLocation.
            if(!isUpdateMapStatusChange)return;
            optCameraStatus(cameraPosition, 0);
        }

        @Override
        public void onCameraChangeFinished(CameraPosition cameraPosition) {

            // Consumes the one-shot suppression flag. The first finished event after a load or
            // restore re-enables reporting and returns without updating oldCameraPosition.
            if (!isUpdateMapStatusChange) {
                isUpdateMapStatusChange = true;
                return;
            }

            optCameraStatus(cameraPosition, 1);
            // The baseline advances only after a reported finish, so the next live change is
            // measured against the last settled camera.
            oldCameraPosition = cameraPosition;

        }

        @Override
        public void onInfoWindowClick(Marker marker) {
            try{
                // Looks up the element by SDK marker id. For info-window markers this is the entry
                // that addInfoWindow registered, carrying its own key and clear type.
                MapElementManagement<Marker>.Element element = markerMEM.getEi(marker.getId());

                JsonOutData outData = new JsonOutData();
                outData.key = element.key;
                outData.type = String.valueOf(element.type);
                outData.name = marker.getTitle();
                outData.point.lat = String.valueOf(marker.getPosition().latitude);
                outData.point.lon = String.valueOf(marker.getPosition().longitude);

                Map<String, Object> args = new HashMap<>();
                args.put("data", JSON.parse(JSON.toJSONString(outData)));
                methodChannel.invokeMethod("onInfoWindowClickTMapListener", args);
            } catch (Exception e) {
                optExceptionInfoOut("onInfoWindowClickTMapListener", e);
            }

        }

        /**
         * Intentionally empty; the screen rectangle of the info window is not forwarded.
         */
        @Override
        public void onInfoWindowClickLocation(int x, int y, int width, int height) {

        }

        /**
         * Sends the tapped coordinate as strings under "data".
         */
        @Override
        public void onMapClick(LatLng latLng) {
            try{
                Map<String, Object> args = new HashMap<>();
                JsonPoint point = new JsonPoint();
                point.lat = String.valueOf(latLng.latitude);
                point.lon = String.valueOf(latLng.longitude);
                args.put("data", JSON.parse(JSON.toJSONString(point)));
                methodChannel.invokeMethod("onMapClickTMapListener", args);
            } catch (Exception e) {
                optExceptionInfoOut("onMapClickTMapListener", e);
            }

        }

        @Override
        public void onMapLoaded() {

            // Marks the initial camera settle after loading as one that should not be reported.
            isUpdateMapStatusChange = false;

        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            try {


                // Markers created with clickEnable other than 1 produce no event.
                if(!marker.isClickable())return false;
                MapElementManagement<Marker>.Element element = markerMEM.getEi(marker.getId());
                // The cast assumes objectData is a MarkerData. Lollipop entries get a LollyPopData
                // and info-window entries get none, so a click on those fails here and is reported
                // through onTencentMapErrorInfo.
                MarkerData markerData = (MarkerData)element.objectData;

                // A non-empty pid marks this marker as an info window that addInfoWindow created.
                // Its click is reported as an info-window click, and returning true skips the
                // toggle logic below.
                if(!element.pid.isEmpty()){
                    onInfoWindowClick(marker);
                    return true;
                }
                // Toggles the attached info window. When it is hidden, one is created with this
                // marker's SDK id as parent. When it is shown, the sub-marker stored in subObj is
                // removed from the map and its registry entry is cleared.
                if (markerData.infoWindowEnable == 1) {
                    if (markerData.showInfo == 0) {
                        addInfoWindow(element.id, markerData);
                        markerData.showInfo = 1;
                    } else {
                        element.subObj.remove();
                        element.subObj = null;
                        markerMEM.clearElement(element.id + "|" + element.key);
                        markerData.showInfo = 0;
                    }
                    // The updated showInfo is written back, so the next click toggles the other
                    // way.
                    element.objectData = markerData;
                    markerMEM.setE(element);
                }

                JsonOutData outData = new JsonOutData();
                outData.key = element.key;
                outData.type = String.valueOf(element.type);
                outData.name = marker.getTitle();
                outData.point.lat = String.valueOf(marker.getPosition().latitude);
                outData.point.lon = String.valueOf(marker.getPosition().longitude);

                Map<String, Object> args = new HashMap<>();
                args.put("data", JSON.parse(JSON.toJSONString(outData)));

                methodChannel.invokeMethod("onMarkerClickTMapListener", args);
            } catch (Exception e) {
                optExceptionInfoOut("onMarkerClickTMapListener", e);
            }
            // False is returned on every path except info-window markers.
            return false;
        }

        @Override
        public void onMyLocationChange(Location location) {

        }

        /**
         * Reports the tapped coordinate rather than a polygon vertex, together with the polygon's
         * registry key and clear type.
         */
        @Override
        public void onPolygonClick(Polygon polygon, LatLng latLng) {
            try {
                JsonOutData outData = new JsonOutData();
                outData.key = polygonMEM.getEi(polygon.getId()).key;
                outData.type = String.valueOf(polygonMEM.getEi(polygon.getId()).type);
                outData.point.lat = String.valueOf(latLng.latitude);
                outData.point.lon = String.valueOf(latLng.longitude);

                Map<String, Object> args = new HashMap<>();
                args.put("data", JSON.parse(JSON.toJSONString(outData)));

                methodChannel.invokeMethod("onPolygonClickTMapListener", args);
            } catch (Exception e) {
                optExceptionInfoOut("onPolygonClickTMapListener", e);
            }
        }

        @Override
        public void onPolylineClick(Polyline polyline, LatLng pt) {

            // Only polylines held in the three route slots are reported. Clicks on any other line
            // leave index at -1 and return silently.
            int index = -1;
            try {
                for(int i = 0;i<polylineList.length; i++){
                    if(polylineList[i] != null){
                        String listedId = polylineList[i].getId();
                        String clickedId = polyline.getId();
                        if(Objects.equals(listedId, clickedId)){
                            index = i;
                            break;
                        }

                    }
                }
                if(index==-1)return;

                // The payload is just the slot index as a string, for example "1" for the second
                // route.
                Map<String, Object> args = new HashMap<>();    // 线路参数
                args.put("data", String.valueOf(index));       // 路线索引
                methodChannel.invokeMethod("onPolylineClickTMapListener", args);     // 点击路线回调
            } catch (Exception e) {
                optExceptionInfoOut("onPolylineClickTMapListener", e);
            }
        }

        /**
         * Serialised through fastjson for click events. point is always allocated, so handlers can
         * set its fields directly.
         */
        private class JsonOutData{            // 腾讯地图点击输出参数
            public String key;            // 键
            public String name;           // 名字
            public String type;           // 类型
            public JsonPoint point =new JsonPoint();      // 位置
        }

    }

    /**
     * A single instance serves as the location source that setLocStyle installs.
     */
    private TencentLocCallback tencentLocCallback = new TencentLocCallback();//腾讯地图定位 回调实现

    /**
     * Feeds the map's my-location layer. activate subscribes to the navigation SDK's location API,
     * converts each fix for the on-map marker and forwards it to Flutter; deactivate unsubscribes.
     * The TencentLocationListener methods are empty, so fixes arrive only through the
     * GeoLocationObserver.
     */
    public class TencentLocCallback implements LocationSource, TencentLocationListener {
        private OnLocationChangedListener locationChangedListener;
        private GeoLocationObserver geoLocationObserver;
        private LocationApi locationApi;
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {}
        @Override
        public void onStatusUpdate(String s, int i, String s1) {}
        @Override
        public void onGnssInfoChanged(Object o) {}
        @Override
        public void onNmeaMsgChanged(String s) {}
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            // The listener supplied by the map is kept so that each fix can move the location
            // marker.
            locationChangedListener = onLocationChangedListener;
            locationApi = NavigatorZygote.with(context).locationApi();
            geoLocationObserver = new GeoLocationObserver() {
                @Override
                public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
                    super.onGeoLocationChanged(tencentGeoLocation);
                    //定位返回

                    if(tencentGeoLocation == null) return;
                    // Each fix posts its work to a Handler on the main looper, so the map listener
                    // update and the channel call run on the main thread. A new Handler is created
                    // per fix.
                    Handler handler = new Handler(Looper.getMainLooper()){
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            try{
                                // Only status 0 fixes with a non-null location are used. Every
                                // other status is dropped silently.
                                if (tencentGeoLocation.getStatus() == 0) {
                                    if(tencentGeoLocation.getLocation()!=null){
                                        // Builds a platform Location from the fix for the map's
                                        // location marker. Altitude, speed and time are not copied
                                        // into it; they go only to the JSON payload.
                                        Location location = new Location(tencentGeoLocation.getLocation().getProvider());
                                        location.setLatitude(tencentGeoLocation.getLocation().getLatitude());
                                        location.setLongitude(tencentGeoLocation.getLocation().getLongitude());
                                        location.setAccuracy(tencentGeoLocation.getLocation().getAccuracy());
                                        location.setBearing(tencentGeoLocation.getLocation().getBearing());

                                        locationChangedListener.onLocationChanged(location);// 显示系统小蓝点
                                        JsonLocation loc = new JsonLocation();
                                        loc.latitude = String.valueOf(tencentGeoLocation.getLocation().getLatitude());
                                        loc.longitude = String.valueOf(tencentGeoLocation.getLocation().getLongitude());
                                        loc.accuracy = String.valueOf(tencentGeoLocation.getLocation().getAccuracy());
                                        loc.altitude = String.valueOf(tencentGeoLocation.getLocation().getAltitude());
                                        loc.bearing = String.valueOf(tencentGeoLocation.getLocation().getBearing());
                                        loc.speed = String.valueOf(tencentGeoLocation.getLocation().getSpeed());
                                        loc.time = String.valueOf(tencentGeoLocation.getLocation().getTime());
                                        // Keeps the shared position current so restorationLocation
                                        // can fall back to it.
                                        latitude = location.getLatitude();
                                        longitude = location.getLongitude();

                                        Map<String, Object> args = new HashMap<>();
                                        args.put("data", JSON.parse(JSON.toJSONString(loc)));
                                        methodChannel.invokeMethod("onMyLocationChangeTMapListener", args);
                                    }
                                }
                            }
                            catch (Exception err){
                                // Failures here are only logged, not sent to Flutter as error
                                // events.
                                LogUtil.e(CLASS_NAME, "onGeoLocationChanged", err);
                            }
                        }
                    };
                    handler.sendMessage(new Message());
                }
            };
            // Registers for updates at a 1000 ms interval.
            locationApi.addLocationObserver(geoLocationObserver, 1000);//展示小蓝点，1000毫秒执行一次定位并展示
        }
        @Override
        public void deactivate() {
            // Unsubscribes only when activate has run before. The listener reference is dropped
            // either way, so late fixes cannot reach the map.
            if (locationApi != null) {
                locationApi.removeLocationObserver(geoLocationObserver);
                geoLocationObserver = null;
            }
            locationChangedListener = null;
        }
    }

    private TencentSearchListener tencentSearchListener =  new TencentSearchListener();
    /**
     * Receives the asynchronous result of getRoutePlan started in addDriveRouteLine.
     */
    public class TencentSearchListener implements HttpResponseListener<DrivingResultObject> {

        @Override
        public void onSuccess(int i, DrivingResultObject drivingResultObject) {
            // Routes are drawn and onAddLineToMapTMapListener is sent first; the success event
            // follows. A null result still produces the success event, just with no line data.
            if(drivingResultObject!=null)driveRouteLineAddTMap(drivingResultObject);
            methodChannel.invokeMethod("onRouteSearchSuccessTMapListener", null);
        }

        @Override
        public void onFailure(int i, String s, Throwable throwable) {
            // Failure payload: the SDK status number as a string, the message under "code", and
            // the throwable converted by OutError.
            Map<String, Object> args = new HashMap<>();
            Map<String, Object> data = new HashMap<>();
            data.put("i", String.valueOf(i));
            data.put("code", s);
            data.put("error", OutError.toMap("TencentSearchListener", "onFailure", throwable));
            args.put("data", data);
            methodChannel.invokeMethod("onRouteSearchFailTMapListener", args);
        }
    }

    /**
     * 视图初始化
     * @param cxt Activity上下文
     * @param mc 方法通道
     */
    public TencentMapControllerV6(Context cxt, MethodChannel mc) {
        // Only the container layout is built here. The map view is created later in initCore, so
        // getMapView returns null until then.
        context = cxt;// 上下文
        methodChannel = mc;// 方法通道

        mainLayout = new FrameLayout(context);// 主布局
        mainLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));

        // Static lookup tables are filled here so they are ready before any marker or route call.
        initImgMap();
        initTrafficColor();
    }

    public View getMainView(){
        return mainLayout;
    }
    public MapView getMapView(){
        return mapView;
    }
    /**
     * Turns off the init gate first, so later channel calls become no-ops. The map view itself is
     * kept, and a later initCore reuses it. Only the load callback is unregistered; the other
     * listeners stay attached.
     */
    public void doDestroy() {
        isInitSuccess = false;

        if(mainLayout != null)mainLayout.removeAllViews();
        if(mapView != null){
            mapView.getMap().removeOnMapLoadedCallback(tencentMapCallback);
            mapView.getMap().setMyLocationEnabled(false);
            mapView.getMap().clearCache();
        }
    }
    /**
     * One-time SDK start-up. Privacy consent is set before the map SDK starts, and the navigator
     * is initialised with the developer key before it is started. Failures are sent to Flutter
     * instead of being thrown.
     */
    public void initMapSDK(Context context, String key) {
        try {
            TencentMapInitializer.setAgreePrivacy(context, true);// 你需要接受腾讯地图sdk的隐私协议，并在此处设置
            TencentMapInitializer.start(context);// 初始化sdk
            NavigatorZygote.with(context).init(// 导航初始化
                    NavigatorConfig.builder()
                            .setUserAgreedPrivacy(true) // 务必确认用户同意了相关使用协议
                            .setDeveloperKey(key)// 设置developerKey
                            .build()
            );
            NavigatorZygote.with(context).start();// 导航启动
        }catch (Exception e) {
            optExceptionInfoOut("initMapSDK", e);
        }
    }

    /**
     * Creates the map view once and reuses it, attaches every listener to the single callback
     * object, disables rotate and tilt gestures, and mounts the view. isInitSuccess is set only if
     * every step succeeds.
     */
    public void initCore(Context context) {
        try {
            if (mapView == null) mapView = new TextureMapView(context);
            mapView.getMap().addOnMapLoadedCallback(tencentMapCallback);// 地图加载回调监听
            mapView.getMap().setOnCameraChangeListener(tencentMapCallback);// 地图监听
            mapView.getMap().setOnMapClickListener(tencentMapCallback);// 地图点击事件
            mapView.getMap().setOnMarkerClickListener(tencentMapCallback);// 点标记点击事件
            mapView.getMap().setOnInfoWindowClickListener(tencentMapCallback);// 气泡信息窗点击事件
            mapView.getMap().setOnPolygonClickListener(tencentMapCallback);// 多边形点击事件
            mapView.getMap().setOnPolylineClickListener(tencentMapCallback);// 线路点击事件
            mapView.getMap().setOnMyLocationChangeListener(tencentMapCallback);// 定位小蓝点位置变化回调

            mapView.getMap().getUiSettings().setRotateGesturesEnabled(false);// 禁用旋转手势
            mapView.getMap().getUiSettings().setTiltGesturesEnabled(false);// 禁用倾斜手势

            // Clears any previously mounted view, so repeated initCore calls do not stack map
            // views.
            mainLayout.removeAllViews();// 清除主布局
            mainLayout.addView(mapView);// 添加地图视图
            isInitSuccess=true;
        } catch (Exception e) {
            optExceptionInfoOut("initCore", e);
        }
    }

    /**
     * Jumps (without animation) to the given centre using the stored zoom, tilt and bearing.
     */
    public void setRegion(double lat, double lon) {
        try {
            CameraPosition cameraPosition = new CameraPosition(
                    new LatLng(lat, lon),
                    zoom,
                    tilt,
                    bearing
            );
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
            mapView.getMap().moveCamera(cameraUpdate);
        } catch (Exception e) {
            optExceptionInfoOut("setRegion", e);
        }
    }
    /**
     * Null or out-of-range values fall back to 17. For example, 0.5 or 21 becomes 17, while 20 is
     * kept.
     */
    public void setZoomVal(Float val) {// 设置地图层级值
        zoom = val == null ? 17 : val;
        if(zoom < 1 || zoom > 20)zoom=17f;
    }
    /**
     * Null or out-of-range widths fall back to 24. For example, 8 becomes 24 and 60 is kept.
     */
    public void setPolyLineWidth(Integer width) {
        polyLineWidth = width == null ? 24:width;
        if(polyLineWidth < 10 || polyLineWidth > 60)polyLineWidth=24;
    }
    /**
     * Null, non-positive or greater-than-1 values fall back to 0.45. For example, 1.5 or 0 becomes
     * 0.45.
     */
    public void setUserLocImgScale(Float scale) {
        userLocImgScale = scale == null ? 0.45f:scale;
        if(userLocImgScale <= 0 || userLocImgScale > 1)userLocImgScale=0.45f;
    }

    /**
     * Installs the location source, which makes the map call activate, and replaces the default
     * location icon with the car1 drawable scaled by userLocImgScale on both axes. Stroke and fill
     * are transparent, so no accuracy circle is drawn.
     */
    public void setLocStyle() {
        //定位小蓝点
        mapView.getMap().setLocationSource(tencentLocCallback);//设置蓝点对象

        mapView.getMap().setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();//设置小蓝点样式
        myLocationStyle.icon(BitmapDescriptorFactory.fromBitmap(getBitmap(R.drawable.car1, userLocImgScale, userLocImgScale)));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0);
        myLocationStyle.fillColor(Color.TRANSPARENT);
        myLocationStyle.myLocationType(1);
        mapView.getMap().setMyLocationStyle(myLocationStyle);//设置小蓝点样式

    }

    /**
     * Keys are the exact names Flutter must send as imgName; any other name is absent from the
     * map.
     */
    private void initImgMap(){
        imgMap.put("begin", R.drawable.begin);
        imgMap.put("car_icon", R.drawable.car_icon);
        imgMap.put("car_1_icon", R.drawable.car_1_icon);
        imgMap.put("car_kc_icon", R.drawable.car_kc_icon);
        imgMap.put("car_taxi_icon", R.drawable.car_taxi_icon);
        imgMap.put("end", R.drawable.end);
        imgMap.put("location", R.drawable.location);
        imgMap.put("mark_begin", R.drawable.mark_begin);
        imgMap.put("mark_end", R.drawable.mark_end);
        imgMap.put("people", R.drawable.people);
        imgMap.put("car", R.drawable.car);
        imgMap.put("car1", R.drawable.car1);
        imgMap.put("ap00", R.drawable.ap00);
        imgMap.put("color_arrow_texture", R.drawable.color_arrow_texture);
        imgMap.put("gps_map_2x", R.drawable.gps_map_2x);
        imgMap.put("marker_2x", R.drawable.marker_2x);
        imgMap.put("logo", R.drawable.logo);
        imgMap.put("user_loc", R.drawable.user_loc);

    }
    private void initTrafficColor(){
        // Index = traffic level of a route segment, value = colour code passed to
        // polylineOptions.colors.
        trafficColor = new Integer[] {4, 3, 2, 0, 9};// 按路况等级取的线路颜色值
    }
    /**
     * Decodes the resource at its native size and scales it with a matrix, using filtering. For
     * example, a 100x60 image with sx = sy = 0.5 becomes 50x30.
     */
    private Bitmap getBitmap(Integer rid, Float sx,Float sy){//设置图片大小
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), rid);

        Matrix mt = new Matrix();
        mt.postScale(sx, sy);//数值越小图越小
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), mt, true);
    }

    /**
     * Builds a rounded rectangle with a solid fill. A stroke is added only when sWidth is above 0,
     * so passing 0 for sWidth and sColor means no border.
     */
    private GradientDrawable getGD(Integer radius, Integer color, Integer sWidth,Integer sColor){//设置四脚圆角形状
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);// 设置背景颜色
        gd.setCornerRadius(radius);// 设置四脚圆角弧度
        if(sWidth>0) gd.setStroke(sWidth,sColor);
        return gd;
    }
    private void addLogo(){
        // Places the logo drawable, scaled to 0.35, as a ground overlay at a fixed coordinate with
        // 0.8 alpha and z-index 0.
        GroundOverlayOptions options = new GroundOverlayOptions();
        options.bitmap(BitmapDescriptorFactory.fromBitmap(getBitmap(imgMap.get("logo"),0.35f,0.35f)));
        options.position(new LatLng(25.096867,104.935167));
        options.alpha(.8f);
        options.zIndex(0);
        mapView.getMap().addGroundOverlay(options);

    }
    /** 获取LollyPop视图 弹出型 */
    private View getLollyPopView(LollyPopData lollyPopData){

        // 主线
        FrameLayout lolly = new FrameLayout(context);
        // The stick of the lollipop is a 10x55 rounded bar in the background colour. The -15 top
        // margin pulls it up under the head it hangs from.
        FrameLayout.LayoutParams lollyParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        lollyParams.width = 10;
        lollyParams.height = 55;
        lollyParams.topMargin = -15;    // 往上偏移一点
        lolly.setLayoutParams(lollyParams);
        lolly.setBackground(getGD(5, Color.parseColor(lollyPopData.bgColor),0,0));


        // 弹出标题或头像
        LinearLayout lollyPop = new LinearLayout(context);
        lollyPop.setGravity(Gravity.CENTER);
        lollyPop.setOrientation(LinearLayout.VERTICAL);

        // isShowTitle 0 draws only a 58 px white dot with a 20 px border in bgColor. Any other
        // value draws the titled pill with an arrow.
        if(lollyPopData.isShowTitle==0){
            // 圆头像 小
            FrameLayout cirque = new FrameLayout(context);
            FrameLayout.LayoutParams cirqueParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            cirqueParams.width = 58;
            cirqueParams.height = 58;
            cirque.setLayoutParams(cirqueParams);
            cirque.setBackground(getGD(cirqueParams.width/2, Color.WHITE,20, Color.parseColor(lollyPopData.bgColor)));// 设置背景
            lollyPop.addView(cirque);
        }else{
            Integer w, h;
            // Title width is 40 px per character below 9 characters; longer titles get a fixed
            // 340x120 box. For example, a 7-character title gives w = 280, h = 110, so the pill is
            // 280 + 100 = 380 wide, 130 high, with corner radius 65.
            if(lollyPopData.title.length() < 9){
                w = lollyPopData.title.length() * 40;
                h = 110;
            }else{
                w = 340;
                h = 120;
            }


            // 标题
            TextView capsule = new TextView(context);
            ViewGroup.LayoutParams capsuleParams = new ViewGroup.LayoutParams
            (
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            capsuleParams.width = w;
            capsuleParams.height = h;
            capsule.setLayoutParams(capsuleParams);
            capsule.setText(lollyPopData.title);
            capsule.setTextSize(13);
            capsule.setTextColor(Color.parseColor(lollyPopData.titleColor));
            capsule.setGravity(Gravity.CENTER_VERTICAL);
            // Two lines at most; longer text is cut with an ellipsis.
            capsule.setLines(2);// 最大行数
            capsule.setEllipsize(TextUtils.TruncateAt.END);// 并使其以省略号结尾
            capsule.setMaxEms(11);// 最大长度

            // 箭头
            ImageView imageView = new ImageView(context);
            ViewGroup.LayoutParams imgParams = new ViewGroup.LayoutParams
            (
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            imgParams.height = 50;
            imgParams.width = 25;
            imageView.setLayoutParams(imgParams);
            imageView.setImageResource(R.drawable.arr1_r_white);

            // 横向布局 capsuleR
            LinearLayout hCapsule = new LinearLayout(context);
            LinearLayout.LayoutParams hCapsuleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            hCapsuleParams.setMargins(10,0,10,10);
            hCapsule.setLayoutParams(hCapsuleParams);
            hCapsule.setVerticalGravity(Gravity.CENTER_VERTICAL);
            hCapsule.setOrientation(LinearLayout.HORIZONTAL);
            hCapsule.addView(capsule);
            hCapsule.addView(imageView);

            // 外背景
            LinearLayout bg = new LinearLayout(context);
            LinearLayout.LayoutParams bgParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Extra width of h - 10 leaves room for the rounded ends and the 25 px arrow next to
            // the title.
            bgParams.width = w + (h - 10);
            bgParams.height = h + 20;
            bg.setLayoutParams(bgParams);
            bg.setGravity(Gravity.CENTER);
            bg.setOrientation(LinearLayout.HORIZONTAL);
            bg.addView(hCapsule);


            BackGroundLayoutView backGroundLayoutView = new BackGroundLayoutView(context, Color.parseColor(lollyPopData.bgColor), bgParams.height/2);
            FrameLayout.LayoutParams bgViewParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            bgViewParams.width = bgParams.width;
            bgViewParams.height = bgParams.height;
            backGroundLayoutView.setLayoutParams(bgViewParams);
            backGroundLayoutView.setPadding(10,10,10,10);

            backGroundLayoutView.addView(bg);

            lollyPop.addView(backGroundLayoutView);
        }
        // Added after the head, so in the vertical layout the stick sits below it and forms the
        // part that points at the coordinate.
        lollyPop.addView(lolly);

        return lollyPop;
    }

    /** 获取LollyPop视图 吸盘型 */
    private View getSimoCircleView(SimoCircleData simoCircleData){
        // Text width is 40 px per character capped at 320. For example, 6 characters give 240, and
        // 9 or more give 320.
        Integer width = simoCircleData.title.length() * 40;
        if(width>320)width=320;

        // 外背景
        LinearLayout simoCircle = new LinearLayout(context);
        LinearLayout.LayoutParams scParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // The left margin equals the text width, which shifts the row right by the same amount as
        // the label's width.
        scParams.leftMargin = width;
        simoCircle.setLayoutParams(scParams);
        simoCircle.setGravity(Gravity.CENTER);
        simoCircle.setOrientation(LinearLayout.HORIZONTAL);

        // 圆头像 小
        FrameLayout cirque = new FrameLayout(context);
        FrameLayout.LayoutParams cirqueParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        cirqueParams.width = 32;
        cirqueParams.height = 32;
        cirque.setLayoutParams(cirqueParams);
        // The dot is always drawn: 32 px white with a 10 px border in titleColor.
        cirque.setBackground(getGD(cirqueParams.width/2, Color.WHITE,10, Color.parseColor(simoCircleData.titleColor)));// 设置背景
        simoCircle.addView(cirque);



        // The outlined label is added only when isShowTitle is exactly 1. The text is drawn in
        // titleColor with a bgColor outline.
        if(simoCircleData.isShowTitle == 1){
            // 描边文本
            StrokeTextView strokeTextView = new StrokeTextView(context, Color.parseColor(simoCircleData.titleColor), Color.parseColor(simoCircleData.bgColor));
            ViewGroup.LayoutParams stParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            stParams.width = width;
            strokeTextView.setLayoutParams(stParams);
            strokeTextView.setText(simoCircleData.title);
            strokeTextView.setTextSize(12);
            strokeTextView.setMaxLines(2);
            strokeTextView.setMaxEms(8);
            strokeTextView.setEllipsize(TextUtils.TruncateAt.END);
            simoCircle.addView(strokeTextView);
        }

        return simoCircle;
    }

    /** 获取LollyPop视图 白板型 */
    private View getWhiteboardView(WhiteboardData whiteboardData){


        // 纵向布局
        LinearLayout whiteboard = new LinearLayout(context);
        whiteboard.setGravity(Gravity.CENTER);
        whiteboard.setOrientation(LinearLayout.VERTICAL);

        // Same sizing rule as the lollipop pill: 40 px per character below 9 characters, otherwise
        // fixed 340x120.
        Integer w, h;
        if(whiteboardData.title.length() < 9){
            w = whiteboardData.title.length() * 40;
            h = 110;
        }else{
            w = 340;
            h = 120;
        }

        // 标题
        TextView capsule = new TextView(context);
        ViewGroup.LayoutParams capsuleParams = new ViewGroup.LayoutParams
        (
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        capsuleParams.width = w;
        capsuleParams.height = h;
        capsule.setLayoutParams(capsuleParams);
        capsule.setText(whiteboardData.title);
        capsule.setTextSize(13);
        capsule.setTextColor(Color.parseColor(whiteboardData.titleColor));
        capsule.setGravity(Gravity.CENTER_VERTICAL);
        capsule.setLines(2);// 最大行数
        capsule.setEllipsize(TextUtils.TruncateAt.END);// 并使其以省略号结尾
        capsule.setMaxEms(11);// 最大长度

        // 横向布局 capsuleR
        LinearLayout hCapsule = new LinearLayout(context);
        LinearLayout.LayoutParams hCapsuleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        hCapsuleParams.setMargins(10,0,10,10);
        hCapsule.setLayoutParams(hCapsuleParams);
        hCapsule.setVerticalGravity(Gravity.CENTER_VERTICAL);
        hCapsule.setOrientation(LinearLayout.HORIZONTAL);
        hCapsule.addView(capsule);

        // 箭头
        if(whiteboardData.isShowR == 1){
            ImageView imageView = new ImageView(context);
            ViewGroup.LayoutParams imgParams = new ViewGroup.LayoutParams
            (
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            imgParams.height = 50;
            imgParams.width = 25;
            imageView.setLayoutParams(imgParams);
            imageView.setImageResource(R.drawable.arr1_r_black);
            hCapsule.addView(imageView);
        }


            // 外背景
        LinearLayout bg = new LinearLayout(context);
        LinearLayout.LayoutParams bgParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // For example, h = 110 and w = 200 give a 300x130 background. The corner radius is fixed
        // at 15 rather than derived from the height.
        bgParams.width = w + (h - 10);
        bgParams.height = h + 20;


        bg.setLayoutParams(bgParams);
        bg.setGravity(Gravity.CENTER);
        bg.setOrientation(LinearLayout.HORIZONTAL);
        bg.addView(hCapsule);


        BackGroundLayoutView backGroundLayoutView = new BackGroundLayoutView(context, Color.parseColor(whiteboardData.bgColor), 15);
        FrameLayout.LayoutParams bgViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        bgViewParams.width = bgParams.width;
        bgViewParams.height = bgParams.height;
        backGroundLayoutView.setLayoutParams(bgViewParams);
        backGroundLayoutView.setPadding(10,10,10,10);

        backGroundLayoutView.addView(bg);

        whiteboard.addView(backGroundLayoutView);

        return whiteboard;
    }

    /** 获取Info气泡窗视图 类型0 */
    private View getInfoWindowView0(MarkerData markerData){
        // Worked cases with widthTitle = 300. A 5-character title gives one line, height 95, width
        // 200. A 10-character title gives two lines, height 95, width 300. A 12-character title
        // gives two lines, height 130, width 300.
        Integer width = markerData.widthTitle;
        Integer height = 95;
        Integer length = markerData.title.length();
        Integer lines = (length < 10) ? 1:2;
        if (length>10) height = (height-30)*2;
        else {
            width = length * 40;
            if(width>markerData.widthTitle) width = markerData.widthTitle;
        }
        // 描边文本
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvParams.width = width;
        tvParams.height = height;
        tvParams.leftMargin = 15;
        tvParams.rightMargin = 15;
        tv.setLayoutParams(tvParams);
        tv.setText(markerData.title);
        tv.setTextSize(12);
        tv.setLines(lines);
        tv.setTextColor(Color.parseColor(markerData.titleColor));
        tv.setMaxEms(22);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setPadding(0,15,0,10);
        if(lines==1){
            tv.setGravity(Gravity.CENTER);
        }

        // The bubble's extra bottom padding of 35 leaves space for its pointer under the text.
        BubbleLayoutView bubbleLayoutView = new BubbleLayoutView(context, Color.parseColor(markerData.infoWindowBgColor), 4);
        bubbleLayoutView.setPadding(15,15,15,35);
        bubbleLayoutView.addView(tv);

        FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        if(height==60)mParams.bottomMargin = 20;
        container.setLayoutParams(mParams);
        container.addView(bubbleLayoutView);
        return container;
    }

    /** 获取Info气泡窗视图 类型1 */
    private View getInfoWindowView1(MarkerData markerData){
        // 描边文本
        StrokeTextView strokeTextView = new StrokeTextView(context, Color.parseColor(markerData.titleColor), Color.parseColor(markerData.subTitle1Color));
        ViewGroup.LayoutParams stParams = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is 45 px per character capped at 340. For example, 6 characters give 270.
        Integer width = markerData.title.length() * 45;
        if(width>340)width=340;
        stParams.width = width;
        strokeTextView.setLayoutParams(stParams);
        strokeTextView.setText(markerData.title);
        strokeTextView.setTextSize(14);
        strokeTextView.setMaxLines(2);
        strokeTextView.setMaxEms(16);
        strokeTextView.setEllipsize(TextUtils.TruncateAt.END);

        return strokeTextView;
    }

    /** 获取Info气泡窗视图 类型2 */
    private View getInfoWindowView2(MarkerData markerData){
        // Height only chooses the title's line count: titles longer than 4 characters get two
        // lines, shorter ones get one.
        Integer height = 60;// 60px
        if (markerData.title.length() > 4) height = height*2;

        // 标题
        TextView tv = new TextView(context);
        ViewGroup.LayoutParams tvParams = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParams.width = 180;
        tv.setLayoutParams(tvParams);
        tv.setText(markerData.title);
        tv.setTextSize(11);
        tv.setLines(height>60? 2:1);
        tv.setTextColor(Color.parseColor(markerData.titleColor));
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setMaxEms(8);

        // 副标题1
        TextView tv1 = new TextView(context);
        tv1.setText(markerData.subTitle1);
        tv1.setTextSize(10);
        tv1.setLines(1);
        tv1.setTextColor(Color.parseColor(markerData.subTitle1Color));

        // 副标题2
        TextView tv2 = new TextView(context);
        tv2.setText(markerData.subTitle2);
        tv2.setTextSize(10);
        tv2.setLines(1);
        tv2.setTextColor(Color.parseColor(markerData.subTitle2Color));

        // 分隔符
        LinearLayout vvLayout = new LinearLayout(context);
        LinearLayout.LayoutParams vvParams = new LinearLayout.LayoutParams(2,60);
        vvParams.leftMargin = 15;
        vvParams.rightMargin = 15;
        vvLayout.setLayoutParams(vvParams);
        vvLayout.setBackground(getGD(0, Color.BLACK,0,0));

        // 箭头
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams imgParams = new ViewGroup.LayoutParams
        (
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        imgParams.width = 25;
        imgParams.height = 50;
        imageView.setLayoutParams(imgParams);
        imageView.setImageResource(R.drawable.arr1_r_black);



        // 横向布局 副标题
        LinearLayout horizontalLayout = new LinearLayout(context);
        LinearLayout verticalLayout = new LinearLayout(context);

        LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        vParams.width = 120;
        vParams.leftMargin = 10;
        verticalLayout.setLayoutParams(vParams);
        verticalLayout.setOrientation(LinearLayout.VERTICAL);// 垂直布局
        verticalLayout.setGravity(Gravity.CENTER);
        verticalLayout.addView(tv1);
        verticalLayout.addView(tv2);

        LinearLayout.LayoutParams hParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Fixed 400x120 row: a 120-wide column for the two subtitles, a 2x60 divider, the 180-wide
        // title, then the arrow. The negative margins pull the row slightly up and right inside
        // the padded background.
        hParams.height = 120;
        hParams.width = 400;
        hParams.topMargin = -5;
        hParams.rightMargin = -10;
        horizontalLayout.setLayoutParams(hParams);

        horizontalLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);

        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);// 水平布局
        horizontalLayout.addView(verticalLayout);

        horizontalLayout.addView(vvLayout);
        horizontalLayout.addView(tv);
        horizontalLayout.addView(imageView);

        BackGroundLayoutView backGroundLayoutView = new BackGroundLayoutView(context, Color.parseColor(markerData.infoWindowBgColor), 15);
        FrameLayout.LayoutParams bgViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        bgViewParams.width = hParams.width;
        bgViewParams.height = hParams.height;
        backGroundLayoutView.setLayoutParams(bgViewParams);
        backGroundLayoutView.setPadding(10,10,10,10);
        backGroundLayoutView.addView(horizontalLayout);

        return backGroundLayoutView;
    }

    /** 添加 气泡信息窗口 */
    private Marker addInfoWindow(String pid,MarkerData markerData){
        // infoWindowType 1 and 2 choose their layouts; every other value, including 0, gets the
        // default bubble.
        View view;
        switch (markerData.infoWindowType){
            case 1:
                view = getInfoWindowView1(markerData);
                break;
            case 2:
                view = getInfoWindowView2(markerData);
                break;
            default:
                view = getInfoWindowView0(markerData);
                break;

        }

        // The view is rendered into a bitmap, so later changes to markerData do not update the
        // window; a new marker is needed.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        // The window is a separate marker at the parent's point, anchored by infoAnchorX/Y. Its
        // rotation is the negated bearing.
        Marker marker = mapView.getMap().addMarker(new MarkerOptions(markerData.point)
                .anchor(markerData.infoAnchorX, markerData.infoAnchorY)
                .icon(bitmapDescriptor)
                .zIndex(TMapViewZIndexValue.Mk)
                .rotation(-markerData.bearing)//设置角度
                .title(markerData.title)
        );
        // Only non-default window types with a non-empty first subtitle get a snippet.
        if(!markerData.subTitle1.isEmpty() && markerData.infoWindowType > 0) marker.setSnippet(markerData.subTitle1);//非默认类型的第二属性值 → 副标题1
        marker.setInfoWindowEnable(false);
        marker.setClickable(markerData.clickEnable==1);

        // Registered under "pid|key" (for parent id "m1" and key "k", the key is "m1|k") with the
        // parent's clear type, so clearing that type also removes the window. Setting pid makes
        // clicks route to onInfoWindowClick.
        MapElementManagement<Marker>.Element se = markerMEM.newElement(pid+"|"+markerData.key, marker.getId(), markerData.clearType, marker);//气泡信息窗口
        se.pid = pid;
        markerMEM.addElement(se);

        // pid is the parent's SDK id. The parent element is found by that id and its subObj set,
        // which lets clear() and the click toggle remove the window with its parent.
        MapElementManagement<Marker>.Element e = markerMEM.getEi(pid);
        e.subObj = marker;
        markerMEM.setE(e);

        return marker;
    }
    /**
     * 调用腾讯地图画路线
     * @param drivingResultObject 驾车线路规划搜索返回对象
     */
    private void driveRouteLineAddTMap(DrivingResultObject drivingResultObject){
        try {
            List<Map<String, Object>> dataList = new ArrayList<>();         // 线路数组
            if (drivingResultObject.result.routes.size() > 0) {             // 线路数量
                List<DrivingResultObject.Route> paths = drivingResultObject.result.routes;

                // An index beyond the returned routes falls back to 0. For example,
                // selectRouteIndex 2 with only two routes becomes 0.
                if(selectRouteIndex + 1 > paths.size())selectRouteIndex = 0;// 调整到第一条路线，否则没有这个路线

                boolean typeAdd = false;
                // Example with three routes and isShowRefLine false, selected index 1: i = 0 is
                // skipped, i = 1 is drawn, then typeAdd breaks the loop.
                for (int i = 0; i < paths.size() && i<=2; i++) {            // 腾讯地图的路线描绘颜色索引 最多只有三条路线

                    if(!isShowRefLine) {
                        if(i!=selectRouteIndex) continue;// 跳步
                        typeAdd=true;// 退出循环标志
                    }

                    DrivingResultObject.Route route = paths.get(i);
                    // The selected route is drawn opaque; others are drawn as reference lines. The
                    // slot index equals the route's position in the result.
                    List<JsonPoint> points = lineAddTMap(route, (i == selectRouteIndex)? MapLineType.DefLine:MapLineType.RefLine,i);// 高亮路线索引 0、1、2
                    Map<String, Object> data = new HashMap<>();
                    // Route ids are lowercased with any "null" text removed. The same form is
                    // stored on the polyline, so switchDriveRoute by id expects this normalised
                    // value.
                    String rID = route.routeId.toLowerCase().replace("null","");
                    data.put("routeID", rID);               // 驾车线路规划ID
                    data.put("time", String.valueOf(route.duration));
                    data.put("length", String.valueOf(route.distance));
                    data.put("index", String.valueOf(i));   // 用于切换线路
                    data.put("redCount", String.valueOf(route.traffic_light_count));
                    data.put("points", JSON.parse(JSON.toJSONString(points)));
                    dataList.add(data);

                    if(typeAdd)break;  // 步长一步 跳出整个循环
                }
                // Reset after drawing so the next search starts with reference lines off.
                isShowRefLine = false;// 初始化
            }
            // The event is sent even when the result holds no routes, with an empty list.
            Map<String, Object> args = new HashMap<>();
            args.put("data", dataList);
            methodChannel.invokeMethod("onAddLineToMapTMapListener", args);             // 返回路线数据
        }catch (Exception e){
            optExceptionInfoOut("driveRouteLineAddTMap", e);
        }
    }

    /**
     * 腾讯地图画路线
     * @param type MapLineType 线路类型
     * @param index 腾讯路线下标 只有0、1、2三种下标
     * @param route Route 驾车路线对象
     */
    private List<JsonPoint> lineAddTMap(DrivingResultObject.Route route,  Integer type, Integer index){
        // 画线
        float transparency;
        // Reference lines use refLineAlpha; the selected line is fully opaque.
        if (type == MapLineType.RefLine) transparency = refLineAlpha;
        else transparency = 1.0f;
        // Reference lines get a different z-index from the selected line. The arrow texture is
        // rescaled to half size on every call.
        PolylineOptions polylineOptions = new PolylineOptions()
                .addAll(route.polyline)
                .width(polyLineWidth)
                .alpha(transparency)//透明度
                .lineType(0)
                .lineCap(true)//带线帽的大箭头
                .arrow(true)
                .arrowSpacing(arrowSpacing)
                .arrowTexture(BitmapDescriptorFactory.fromBitmap(getBitmap(imgMap.get("color_arrow_texture"),0.5f,0.5f)))//设置箭头纹理
                .zIndex(type == MapLineType.RefLine ? TMapViewZIndexValue.Pl6:TMapViewZIndexValue.Pl);

        // Multi-colour mode applies only when requested and when the route carries traffic data.
        // Each traffic segment gives one colour (trafficColor[level]) and one start index (the
        // first entry of polyline_idx). For example, levels 0 and 2 starting at points 0 and 40
        // give colors [4, 2] and indexes [0, 40].
        if(isMultiPolyline && route.trafficSpeeds != null){// 如果有有路况,画
            int[] color= new int[route.trafficSpeeds.size()];// 路况颜色步长  上
            int[] indexes= new int[route.trafficSpeeds.size()];// 路况颜色范围索引 下
            for(int i=0; i<route.trafficSpeeds.size(); i++){
                DrivingResultObject.TrafficSpeed ts = route.trafficSpeeds.get(i);
                if(ts.level >=trafficColor.length)ts.level=0;
                color[i]=trafficColor[ts.level];//指定路况颜色
                indexes[i]=ts.polyline_idx.get(0);
            }
            polylineOptions.colors(color, indexes);
            polylineOptions.gradient(true);
        }else polylineOptions.color(4);//默认单一颜色

        // Polylines not drawn in multi-colour mode use the single colour value 4.
        Polyline polyline = mapView.getMap().addPolyline(polylineOptions);// 画线

        // Registered with the SDK id as its key and clear type 5. The normalised route id is kept
        // as objectData for id-based switching.
        MapElementManagement<Polyline>.Element element = polyLineMEM.newElement(polyline.getId(), 5, polyline);
        element.objectData = route.routeId.toLowerCase().replace("null","");//存储路线ID
        polyLineMEM.addElement(element);
        // The slot and the distance are overwritten. A line already in the slot stays on the map
        // and in the registry.
        polylineList[index] = polyline;
        polylineDistance[index] = route.distance;

        // 定义返回数组
        List<JsonPoint> points = new ArrayList<>();
        // The cast assumes route points are LatLng. The coordinates return as JsonPoint values for
        // Flutter.
        for (int i = 0; i<route.polyline.size(); i++){
            LatLng l = route.polyline.get(i);
            points.add(new JsonPoint(l.latitude, l.longitude));
        }
        return points;
    }

    /**
     * 当前类，方法名，异常抛出
     * @param functionName 当前方法名
     * @param e Throwable异常类
     */
    private void optExceptionInfoOut(String functionName, Throwable e) {
        // The channel is final and set in the constructor. Every handler's catch block sends
        // errors here as onTencentMapErrorInfo with this class, the method name and the exception.
        if (methodChannel == null) throw new AssertionError();
        methodChannel.invokeMethod("onTencentMapErrorInfo", OutError.toMap(CLASS_NAME, functionName, e));
    }

    /**
     * 临时测试
     * @param arguments 参数，一般为空
     */
    private void tempTest(JSONObject arguments) {
        // Only logs the arguments; a call without arguments logs null.
        LogUtil.i(CLASS_NAME, "tempTest==>"+arguments);
    }

    /**
     * 切换用户位置显示
     * @param arguments 输入格式 {showUserLoc : 1|0}
     */
    private void setShowUserLoc(JSONObject arguments) {
        // Only the value 1 turns the location display on; any other value leaves the current state
        // as it is.
        try {
            if (arguments.getInteger("showUserLoc") == 1) setLocStyle();
        } catch (Exception e) {
            optExceptionInfoOut("setShowUserLoc", e);
        }
    }

    /**
     * 添加标记
     * @param arguments 参数，MarkerData对象
     */
    private void addMarker(JSONObject arguments) {
        // Reads every MarkerData field from the arguments, draws one image marker with clear type
        // 1, and registers it with its data. If showInfo is 1, it also attaches an info window
        // whose parent id is the new marker's SDK id.
        try {
            if(!isInitSuccess || arguments==null)return;

            MarkerData markerData = new MarkerData(arguments.getString("key"));
            markerData.setPoint(arguments.getDouble("lat"), arguments.getDouble("lon"));
            markerData.setImgName(arguments.getString("imgName"));
            markerData.setZoom(arguments.getFloat("imgSx"), arguments.getFloat("imgSy"));
            markerData.setShowInfo(arguments.getInteger("showInfo"));
            markerData.setInfoWindowEnable(arguments.getInteger("infoWindowEnable"));
            markerData.setClickEnable(arguments.getInteger("clickEnable"));

            markerData.setTitle(arguments.getString("title"));
            markerData.setTitleColor(arguments.getString("titleColor"));
            markerData.setWidthTitle(arguments.getInteger("widthTitle"));
            markerData.setSubTitle1(arguments.getString("subTitle1"));
            markerData.setSubTitle1Color(arguments.getString("subTitle1Color"));
            markerData.setSubTitle2(arguments.getString("subTitle2"));
            markerData.setSubTitle2Color(arguments.getString("subTitle2Color"));
            markerData.setInfoWindowBgColor(arguments.getString("infoWindowBgColor"));
            markerData.setInfoWindowType(arguments.getInteger("infoWindowType"));


            markerData.setBearing(arguments.getFloat("bearing"));
            markerData.setAnchorX(arguments.getFloat("anchorX"));
            markerData.setAnchorY(arguments.getFloat("anchorY"));
            markerData.setInfoAnchorX(arguments.getFloat("infoAnchorX"));
            markerData.setInfoAnchorY(arguments.getFloat("infoAnchorY"));
            markerData.setClearType(1);

            // The icon comes from imgMap by imgName, scaled by imgSx/imgSy. Unlike info windows,
            // the marker rotation uses the bearing as given.
            Marker marker = mapView.getMap().addMarker(new MarkerOptions(markerData.point).
                    anchor(markerData.anchorX, markerData.anchorY).
                    icon(BitmapDescriptorFactory.fromBitmap(getBitmap(this.imgMap.get(markerData.imgName), markerData.sx, markerData.sy))).
                    zIndex(TMapViewZIndexValue.Mk).
                    rotation(markerData.bearing).//设置角度
                            title(markerData.title));

            if(!markerData.subTitle1.isEmpty() && markerData.infoWindowType > 0) marker.setSnippet(markerData.subTitle1);//非默认类型的第二属性值 → 副标题1
            marker.setInfoWindowEnable(false);
            marker.setClickable(markerData.clickEnable == 1);

            // Keyed by the caller's key and the SDK id, so later clicks (by id) and clear calls
            // (by key) both find it.
            MapElementManagement<Marker>.Element element = markerMEM.newElement(markerData.key, marker.getId(), markerData.clearType, marker);//点标记，第一关键KEY，第二关键KEY
            element.objectData = markerData;
            markerMEM.addElement(element);
            if(markerData.showInfo == 1) addInfoWindow(marker.getId(),markerData);
        }catch (Exception e) {
            optExceptionInfoOut("addMarker", e);
        }
    }

    /**
     * 添加LollyPop
     * @param arguments 参数，LollyPopData对象
     */
    private void addLollyPop(JSONObject arguments) {
        // Works as an upsert by key. A new key creates a marker; an existing key moves it and
        // swaps its icon. Shared properties are then reapplied to whichever marker is registered
        // under the key, with clear type 2.
        try {
            if(!isInitSuccess || arguments==null) return;

            LollyPopData markerData = new LollyPopData(arguments.getString("key"));
            markerData.setPoint(arguments.getDouble("lat"), arguments.getDouble("lon"));
            markerData.setClickEnable(arguments.getInteger("clickEnable"));
            markerData.setTitle(arguments.getString("title"));
            markerData.setTitleColor(arguments.getString("titleColor"));

            markerData.setAnchorX(arguments.getFloat("anchorX"));
            markerData.setAnchorY(arguments.getFloat("anchorY"));
            markerData.setIsShowTitle(arguments.getInteger("isShowTitle"));
            markerData.setBgColor(arguments.getString("bgColor"));
            markerData.setClearType(2);

            if(markerMEM.getE(markerData.key) == null){
                Marker marker = mapView.getMap().addMarker(new MarkerOptions(markerData.point)
                        .anchor(markerData.anchorX, markerData.anchorY)
                        .icon(BitmapDescriptorFactory.fromView(getLollyPopView(markerData)))
                );
                MapElementManagement<Marker>.Element element = markerMEM.newElement(markerData.key, marker.getId(), markerData.clearType, marker);//点标记，第一关键KEY，第二关键KEY
                markerMEM.addElement(element);
            }else{
                // Reuses the same marker, so its SDK id and registry entry stay stable across
                // updates.
                Objects.requireNonNull(markerMEM.getE(markerData.key).obj).setPosition(new LatLng(markerData.point));
                Objects.requireNonNull(markerMEM.getE(markerData.key).obj).setIcon(BitmapDescriptorFactory.fromView(getLollyPopView(markerData)));
            }

            Objects.requireNonNull(markerMEM.getE(markerData.key).obj).setClickable(markerData.clickEnable == 1);
            Objects.requireNonNull(markerMEM.getE(markerData.key).obj).setTitle(markerData.title);
            Objects.requireNonNull(markerMEM.getE(markerData.key).obj).setInfoWindowEnable(false);
            Objects.requireNonNull(markerMEM.getE(markerData.key).obj).setZIndex(TMapViewZIndexValue.Lolly);
            // Stores the latest data so later reads see the updated title and colours.
            markerMEM.getE(markerData.key).objectData = markerData;

            // 动画
            synchronized(this) {
                // A titled lollipop grows from scale 0 to 1 over 250 ms on each call. Without a
                // title, any animation is cleared.
                if(markerData.isShowTitle == 1){
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1);
                    scaleAnimation.setDuration(250);
                    Objects.requireNonNull(markerMEM.getE(markerData.key).obj).setAnimation(scaleAnimation);
                    Objects.requireNonNull(markerMEM.getE(markerData.key).obj).startAnimation();
                }else Objects.requireNonNull(markerMEM.getE(markerData.key).obj).setAnimation(null);

            }
        }catch (Exception e) {
            optExceptionInfoOut("addLollyPop", e);
        }
    }

    /**
     * 添加 吸盘型
     * @param arguments 参数，LollyPopData对象
     */
    private void addSimoCircle(JSONObject arguments) {
        // Draws a suction-circle marker with clear type 3. When anchorY is missing it is derived
        // from the title length: titles of 9 or more characters (40 px each, above the 320 cap)
        // get 0.90; shorter ones get 1.10.
        try {
            if(!isInitSuccess || arguments==null) return;
            SimoCircleData markerData = new SimoCircleData(arguments.getString("key"));
            markerData.setPoint(arguments.getDouble("lat"), arguments.getDouble("lon"));
            markerData.setClickEnable(arguments.getInteger("clickEnable"));
            markerData.setTitle(arguments.getString("title"));
            markerData.setTitleColor(arguments.getString("titleColor"));

            markerData.setAnchorX(arguments.getFloat("anchorX"));
            markerData.setIsShowTitle(arguments.getInteger("isShowTitle"));
            markerData.setBgColor(arguments.getString("bgColor"));
            markerData.setClearType(3);

            if(arguments.getFloat("anchorY")!=null)markerData.setAnchorY(arguments.getFloat("anchorY"));
            else {
                if(markerData.title.length()*40 > 320)markerData.anchorY = 0.90f;
                else markerData.anchorY = 1.10f;
            }

            Marker marker = mapView.getMap().addMarker(new MarkerOptions(markerData.point)
                    .title(markerData.title)
                    .anchor(markerData .anchorX, markerData .anchorY)
                    .infoWindowEnable(false)
                    .icon(BitmapDescriptorFactory.fromView(getSimoCircleView(markerData)))
                    .zIndex(TMapViewZIndexValue.SimoCircle)
            );
            marker.setClickable(markerData.clickEnable == 1);
            MapElementManagement<Marker>.Element element = markerMEM.newElement(markerData.key, marker.getId(), markerData.clearType, marker);//点标记，第一关键KEY，第二关键KEY
            element.objectData = markerData;
            markerMEM.addElement(element);
        }catch (Exception e) {
            optExceptionInfoOut("addSimoCircle", e);
        }
    }

    /**
     * 添加 白板型
     * @param arguments 参数，LollyPopData对象
     */
    private void addWhiteboard(JSONObject arguments) {
        // Draws a whiteboard label marker with clear type 9, using the caller's anchor and the
        // isShowR arrow flag.
        try {
            if(!isInitSuccess || arguments==null) return;
            WhiteboardData markerData = new WhiteboardData(arguments.getString("key"));
            markerData.setPoint(arguments.getDouble("lat"), arguments.getDouble("lon"));
            markerData.setClickEnable(arguments.getInteger("clickEnable"));
            markerData.setTitle(arguments.getString("title"));
            markerData.setTitleColor(arguments.getString("titleColor"));

            markerData.setAnchorX(arguments.getFloat("anchorX"));
            markerData.setAnchorY(arguments.getFloat("anchorY"));
            markerData.setIsShowR(arguments.getInteger("isShowR"));
            markerData.setBgColor(arguments.getString("bgColor"));
            markerData.setClearType(9);

            Marker marker = mapView.getMap().addMarker(new MarkerOptions(markerData.point)
                    .title(markerData.title)
                    .anchor(markerData .anchorX, markerData .anchorY)
                    .infoWindowEnable(false)
                    .icon(BitmapDescriptorFactory.fromView(getWhiteboardView(markerData)))
                    .zIndex(TMapViewZIndexValue.WBoard)
            );
            marker.setClickable(markerData.clickEnable == 1);
            MapElementManagement<Marker>.Element element = markerMEM.newElement(markerData.key, marker.getId(), markerData.clearType, marker);//点标记，第一关键KEY，第二关键KEY
            element.objectData = markerData;
            markerMEM.addElement(element);
        }catch (Exception e){
            optExceptionInfoOut("addWhiteboard", e);
        }
    }

    /**
     * 添加平滑移动标记
     * @param arguments 参数，MarkerData对象
     */
    private void addMoveMarker(JSONObject arguments) {
        // Draws an image marker at the first path point, with clear type 4, and animates it along
        // all points. The default duration is 1000 ms per point (5 points give 5000 ms). An empty
        // path fails at points.get(0), and the error is reported.
        try {
            if(!isInitSuccess || arguments==null) return;
            MarkerData markerData = new MarkerData(arguments.getString("key"));
            markerData.setImgName(arguments.getString("imgName"));
            markerData.setZoom(arguments.getFloat("imgSx"), arguments.getFloat("imgSy"));
            markerData.setClickEnable(arguments.getInteger("clickEnable"));

            markerData.setAnchorX(arguments.getFloat("anchorX"));
            markerData.setAnchorY(arguments.getFloat("anchorY"));
            markerData.setClearType(4);

            // 通用型气泡字段
            Integer isShowTitle = 0;
            if(arguments.getInteger("isShowTitle")!=null) isShowTitle = arguments.getInteger("isShowTitle");
            MarkerData mdCi = null;

            // A title bubble is prepared only when isShowTitle is 1. Its key is subKey, or a
            // generated key when subKey is absent, and it shares clear type 4 with the marker.
            if(isShowTitle==1){
                String subKey = arguments.getString("subKey");
                if(subKey == null) subKey = new BaseData().getMarkerKey();
                mdCi = new MarkerData(subKey);
                mdCi.setClearType(4);
            }


            JSONArray array = arguments.getJSONArray("points");
            for(int i=0; i<array.size(); i++){
                Double lat = array.getJSONObject(i).getDouble("lat");
                Double lon = array.getJSONObject(i).getDouble("lon");
                markerData.points.add(new LatLng(lat, lon));
                // The bubble receives the same path as the marker, so both animations cover
                // identical points.
                if(isShowTitle==1)mdCi.points.add(new LatLng(lat, lon));
            }

            Long time = arguments.getLong("time");
            time = time==null ? (long)array.size()*1000:time;



            Marker marker = mapView.getMap().addMarker(new MarkerOptions(markerData.points.get(0))
                    .anchor(markerData.anchorX, markerData .anchorY)
                    .icon(BitmapDescriptorFactory.fromBitmap(getBitmap(this.imgMap.get(markerData.imgName), markerData.sx, markerData.sy)))
                    .infoWindowEnable(false)
                    .zIndex(TMapViewZIndexValue.Car)
            );
            marker.setClickable(markerData.clickEnable == 1);

            MapElementManagement<Marker>.Element element = markerMEM.newElement(markerData.key, marker.getId(),markerData.clearType, marker);//点标记，第一关键KEY，第二关键KEY
            element.objectData = markerData;
            markerMEM.addElement(element);

            // The bubble is created only when a non-empty title is supplied. Its own translate
            // animation uses the same duration, so it travels with the marker.
            if(isShowTitle==1 && arguments.getString("title")!=null && !arguments.getString("title").isEmpty()){
                mdCi.setTitle(arguments.getString("title"));
                Marker markerCi = addInfoWindow(marker.getId(), mdCi);
                new MarkerTranslateAnimator(markerCi,time,mdCi.points.toArray(new LatLng[0]),false).startAnimation();
            }
            new MarkerTranslateAnimator(marker,time,markerData.points.toArray(new LatLng[0]),true).startAnimation();
        }catch (Exception e) {
            optExceptionInfoOut("addMoveMarker", e);
        }
    }


    /**
     * 添加多边形
     * @param arguments 参数，PolygonData对象
     */
    private void addPolygons(JSONObject arguments) {
        // Either or both shapes can come in one call: "circle" adds a circle with clear type 6,
        // and "polygon" adds a polygon with clear type 7. Each goes into its own registry under
        // its own key.
        try {
            if(!isInitSuccess || arguments==null) return;
            JSONObject c = arguments.getJSONObject("circle");
            JSONObject p = arguments.getJSONObject("polygon");

            if(c != null){
                CircleData circleData = new CircleData(c.getString("key"));
                circleData.setPoint(c.getDouble("lat"), c.getDouble("lon"));
                circleData.setRadius(c.getDouble("radius"));

                circleData.setFColor(c.getString("fColor"));
                circleData.setSColor(c.getString("sColor"));
                circleData.setSWidth(c.getInteger("sWidth"));

                // Colours are parsed with Color.parseColor, so a malformed colour string aborts
                // the shape and is reported as an error.
                Circle circle = mapView.getMap().addCircle(new CircleOptions()
                        .center(circleData.point)
                        .radius(circleData.radius)
                        .fillColor(Color.parseColor(circleData.fColor))
                        .strokeColor(Color.parseColor(circleData.sColor))
                        .strokeWidth(circleData.sWidth)
                        .zIndex(TMapViewZIndexValue.Pg)
                );
                MapElementManagement<Circle>.Element element = circleMEM.newElement(circleData.key, circle.getId(), 6,circle);
                element.objectData = circleData;
                circleMEM.addElement(element);
            }

            if(p != null){
                PolygonData polygonData = new PolygonData(p.getString("key"));
                // Points keep their order and form the outline in that order.
                JSONArray array = p.getJSONArray("points");
                for(int i=0; i<array.size(); i++){
                    LatLng latLng = new LatLng(array.getJSONObject(i).getDouble("lat"), array.getJSONObject(i).getDouble("lon"));
                    polygonData.addPoint(latLng);
                }

                polygonData.setFColor(p.getString("fColor"));
                polygonData.setSColor(p.getString("sColor"));
                polygonData.setSWidth(p.getInteger("sWidth"));

                Polygon polygon = mapView.getMap().addPolygon(new PolygonOptions()
                        .addAll(polygonData.points)
                        .fillColor(Color.parseColor(polygonData.fColor))
                        .strokeColor(Color.parseColor(polygonData.sColor))
                        .strokeWidth(polygonData.sWidth)
                        .zIndex(TMapViewZIndexValue.Pg)
                );
                MapElementManagement<Polygon>.Element element = polygonMEM.newElement(polygonData.key, polygon.getId(), 7,polygon);
                element.objectData = polygonData;
                polygonMEM.addElement(element);
            }
        } catch (Exception e) {
            optExceptionInfoOut("addPolygons", e);
        }
    }

    /**
     * 添加路线：起终点时调用腾讯路线规划，点串时直接画线
     * @param arguments 参数，DrivingRouteLine对象
     */
    private void addDriveRouteLine(JSONObject arguments) {
        // Two modes. Start plus end triggers an asynchronous route search whose result is drawn by
        // TencentSearchListener. Otherwise, a "points" list of at least two "lat,lon" strings is
        // drawn directly into one slot. With neither, nothing happens.
        try {
            if (!isInitSuccess || arguments == null) return;

            JSONObject start = arguments.getJSONObject("start");
            JSONObject end = arguments.getJSONObject("end");
            JSONArray pArray = arguments.getJSONArray("points");

            // refLineAlpha outside 0 to 1 falls back to 0.4. For example, 1.2 becomes 0.4.
            if(arguments.getFloat("refLineAlpha")!=null) {
                refLineAlpha = arguments.getFloat("refLineAlpha");
                if(refLineAlpha <0 || refLineAlpha >1) refLineAlpha = 0.4f;
            }

            // The requested route index is stored before the search; driveRouteLineAddTMap
            // corrects it if the result has fewer routes.
            if(arguments.getInteger("routeIndex")!=null)selectRouteIndex= arguments.getInteger("routeIndex");

            if(start!=null && end!=null){

                LatLng bPoint = new LatLng(start.getDouble("lat"), start.getDouble("lon"));
                LatLng ePoint = new LatLng(end.getDouble("lat"), end.getDouble("lon"));

                isShowRefLine = false;//初始一下参照线路布尔值
                if(arguments.getInteger("isShowRefLine") != null) isShowRefLine = arguments.getInteger("isShowRefLine") == 1;//如果需要显示所有参照线路

                isMultiPolyline = false;//初始一下分段颜色路线布尔值
                if(arguments.getInteger("isMultiPolyline") != null) isMultiPolyline = arguments.getInteger("isMultiPolyline") == 1;//如果需要显示分段颜色路线


                // 构建线路规划参数
                JSONArray ways = arguments.getJSONArray("wayPoint");
                // Way points are built only when "wayPoint" is present; otherwise null is passed
                // on.
                List<LatLng> sps = null;
                if(ways != null){
                    sps = new ArrayList<>();
                    for(int i=0; i<ways.size(); i++){
                        double lat = ways.getJSONObject(i).getDoubleValue("lat");
                        double lon = ways.getJSONObject(i).getDoubleValue("lon");
                        sps.add(new LatLng(lat, lon));
                    }
                }

                // pl 1 maps to PICKUP, pl 2 to TRIP, and any other value or absence to LEAST_TIME.
                DrivingParam.Policy policy = DrivingParam.Policy.LEAST_TIME;//路线策略，默认时间最短
                if(arguments.getInteger("pl") != null){
                    switch (arguments.getInteger("pl")){
                        case 1:
                            policy = DrivingParam.Policy.PICKUP;
                            break;
                        case 2:
                            policy = DrivingParam.Policy.TRIP;
                            break;
                        default:
                            policy = DrivingParam.Policy.LEAST_TIME;
                            break;
                    }
                }

                DrivingParam drivingParam = new DrivingParam();
                drivingParam.from(bPoint);              // 坐标
                drivingParam.to(ePoint);                // 坐标
                drivingParam.addWayPoints(sps);         // 添加途经点

                drivingParam.policy(policy);            // 策略
                // Traffic speed data is always requested, so multi-colour drawing has segments
                // available.
                drivingParam.trafficSpeed(true);       // 路况数据

                // Alternative routes are requested only when reference lines are wanted.
                if(isShowRefLine)drivingParam.setMultRoute(1);//如果需要搜索参照线路

                TencentSearch tencentSearch = new TencentSearch(context);
                tencentSearch.getRoutePlan(drivingParam,tencentSearchListener);
            }else if(pArray!=null && pArray.size()>1){
                String customRouteID = "";// 自定义路由ID
                if (arguments.getString("cRouteId") != null) customRouteID = arguments.getString("cRouteId");
                Integer selectIndex = 0;// 路线下标
                if (arguments.getInteger("selectIndex") != null){
                    selectIndex = arguments.getInteger("selectIndex");
                    // Out-of-range slots fall back to 0. For example, selectIndex 3 or -1 becomes
                    // 0.
                    if(selectIndex < 0 || selectIndex >2) selectIndex = 0;
                }
                Float distance = 0f;// 路线长度
                if (arguments.getFloat("distance") != null) distance = arguments.getFloat("distance");

                List<LatLng> latLngList = new ArrayList<>();// 路线连接线坐标数据
                List<JsonPoint> pointClassList = new ArrayList<>();// 路线坐标返回数据
                for(Object point: pArray){
                    // Each entry is "latitude,longitude". For example, "39.9,116.4" gives lat 39.9
                    // and lon 116.4. Anything after a second comma is ignored.
                    String[] ps = point.toString().split(",");// 格式 "纬度,经度"

                    double lat = Double.parseDouble(ps[0]), lon = Double.parseDouble(ps[1]);// String → double

                    latLngList.add(new LatLng(lat, lon));

                    JsonPoint pointClass = new JsonPoint();
                    pointClass.lat = String.valueOf(lat);
                    pointClass.lon = String.valueOf(lon);
                    pointClassList.add(pointClass);
                }

                // 画线
                Polyline polyline = mapView.getMap().addPolyline(new PolylineOptions()
                        .addAll(latLngList)
                        .width(polyLineWidth)
                        .alpha(refLineAlpha)//透明度
                        .color(4)//单一颜色
                        .lineType(0)
                        .lineCap(true)//带线帽的大箭头
                        .arrow(true)
                        .arrowSpacing(arrowSpacing)
                        .arrowTexture(BitmapDescriptorFactory.fromBitmap(getBitmap(imgMap.get("color_arrow_texture"), 0.5f,0.5f)))//设置箭头纹理
                        .zIndex(TMapViewZIndexValue.Pl));

                // Registered under its SDK id with clear type 5. The caller's route id, or an
                // empty string, is stored for id-based switching.
                MapElementManagement<Polyline>.Element element = polyLineMEM.newElement(polyline.getId(), 5, polyline);
                element.objectData = customRouteID;// 存入返回路线ID
                polyLineMEM.addElement(element);
                polylineList[selectIndex] = polyline;
                polylineDistance[selectIndex] = distance;

                // 返回路线数据
                List<Map<String, Object>> dataList = new ArrayList<>();         // 线路数组
                Map<String, Object> data = new HashMap<>();
                data.put("routeID", customRouteID);                 // 自定义路由ID
                data.put("time", "");
                data.put("length", String.valueOf(distance));
                data.put("index", String.valueOf(selectIndex));         // 用于切换线路
                data.put("redCount", "");
                data.put("points", JSON.parse(JSON.toJSONString(pointClassList)));
                dataList.add(data);

                Map<String, Object> args = new HashMap<>();
                args.put("data", dataList);
                methodChannel.invokeMethod("onAddLineToMapTMapListener", args);             // 返回路线数据
            }
        } catch (Exception e) {
            optExceptionInfoOut("addDriveRouteLine", e);
        }
    }

    /**
     * 不同地址图示 添加 热点图
     * @param arguments 参数，HeatmapTileData对象
     */
    private void addHeatmapTile(JSONObject arguments) {
        // Builds a heat layer with clear type 8, under the given key or a generated one. isGvo 1
        // selects the gradient vector overlay; any other value selects the tile-based heat map.
        // Each point's intensity defaults to 1.
        try {
            if(!isInitSuccess || arguments==null) return;
            String key = arguments.getString("key");
            if(key==null || key.isEmpty()) key = new BaseData().getMarkerKey();
            JSONArray pArray = arguments.getJSONArray("points");

            //第一步，赋值
            List<WeightedLatLng> nodes = new ArrayList<>();
            for(int i=0; i<pArray.size(); i++){
                JSONObject jsonObject = pArray.getJSONObject(i);
                Double lat = jsonObject.getDouble("lat");
                Double lon = jsonObject.getDouble("lon");
                Double intensity = 1d;
                if(jsonObject.getDouble("intensity")!=null)intensity = jsonObject.getDouble("intensity");
                nodes.add(new WeightedLatLng(new LatLng(lat, lon), intensity));
            }


            //第二步，热力图 色彩 和 阈值设置

            Integer isGvo = 0;
            if(arguments.getInteger("isGvo")!=null) isGvo = arguments.getInteger("isGvo");

            Integer is3D = 0;
            if(arguments.getInteger("is3D")!=null) is3D = arguments.getInteger("is3D");


            // 色彩
            int[] colors;
            // Custom colours replace the default five-colour palette; each entry must parse with
            // Color.parseColor.
            JSONArray cs = arguments.getJSONArray("colors");
            if(cs!=null && cs.size() != 0){
                colors = new int[cs.size()];
                for(int i=0; i<colors.length; i++) colors[i] = Color.parseColor(cs.get(i).toString());
            }else{
                if(isGvo==1) colors = new int[]{
                        Color.argb(255,77,111,255),
                        Color.argb(255,0,238,227),
                        Color.argb(255,113,236,80),
                        Color.argb(255,255,176,0),
                        Color.argb(255,255,72,0)
                };
                else colors = new int[]{
                        Color.parseColor("#FFEFD5"),
                        Color.parseColor("#FFDEAD"),
                        Color.parseColor("#FFA07A"),
                        Color.parseColor("#FF7F50"),
                        Color.parseColor("#FF6347")
                };
            }

            // 色彩阈值 默认艳丽色 柔色
            float[] sp;
            // Start points pair with the colours to set where each colour begins. The defaults
            // have five entries, matching the default palettes.
            JSONArray spArray = arguments.getJSONArray("startPoints");
            if(spArray!=null && spArray.size() != 0){
                sp = new float[spArray.size()];
                for(int i=0; i<spArray.size(); i++) sp[i] = Float.parseFloat(spArray.get(i).toString());
            }else{
                if(isGvo==1)sp = new float[]{0.1f,0.185f,0.3571f,0.6142f,1f};
                else sp = new float[]{0.1f,0.2f,0.4f,0.7f,1f};
            }

            // 点半径 像素
            Integer radius = 40;//默认半径
            if( arguments.getInteger("radius")!=null) {
                radius = arguments.getInteger("radius");
                // An explicit radius is clamped per renderer. With isGvo 1, values outside 10 to
                // 100 become 56; otherwise values outside 10 to 50 become 40. Without an explicit
                // radius, both use 40.
                if(isGvo==1){ if(radius<10 || radius>100) radius=56; } else if(radius<10 || radius>50) radius=40;
            }

            // 不透明度
            Float opacity = arguments.getFloat("opacity");// 不透明度
            // Missing or out-of-range opacity becomes 0.85. For example, 0 or 1.5 becomes 0.85.
            if(opacity==null || opacity<=0 || opacity>1) opacity=0.85f;

            if(isGvo==1) {
                GradientVectorOverlayProvider g = new GradientVectorOverlayProvider();
                g.enable3D(is3D == 1);
                g.weightedData(nodes);
                g.radius(radius);

                g.setAnimateDuration(3000);
                g.opacity(opacity);// 不透明度
                g.gradient(colors, sp);

                // Vector overlays go into voMEM and tile overlays into tileOverlayMEM, both with
                // clear type 8, so clear type 8 searches both registries.
                GradientVectorOverlay gvo =  (GradientVectorOverlay) mapView.getMap().addVectorOverlay(g);
                gvo.setZIndex(TMapViewZIndexValue.Tj);

                MapElementManagement<VectorOverlay>.Element element = voMEM.newElement(key, gvo.getId(), 8, gvo);
                voMEM.addElement(element);
            }else {
                HeatMapTileProvider heatMapTileProvider = new HeatMapTileProvider.Builder()
                        .weightedData(nodes)
                        .gradient(new Gradient(colors, sp))
                        .opacity(opacity)//不透明度
                        .radius(radius)//半径px
                        .build(mapView.getMap());

                TileOverlay tileOverlay = mapView.getMap().addTileOverlay(new TileOverlayOptions().tileProvider(heatMapTileProvider));
                tileOverlay.setZindex(TMapViewZIndexValue.Tj);
                MapElementManagement<TileOverlay>.Element element = tileOverlayMEM.newElement(key, tileOverlay.getId(), 8, tileOverlay);
                tileOverlayMEM.addElement(element);
            }
        } catch (Exception e) {
            optExceptionInfoOut("addHeatmapTile", e);
        }
    }

    /**
     * 添加不同地址图示 输送线 添加使用动画的弧线
     * @param arguments 参数，ArcLineData对象
     */
    private void addArcLine(JSONObject arguments) {
        // Draws one animated arc from start to end with clear type 10. Missing start or end fails
        // and is reported. Defaults are width 10, opacity 2, white animation colour, 3000 ms
        // animation and 200 ms highlight.
        try {

            if(!isInitSuccess || arguments==null) return;
            String key = arguments.getString("key");
            if(key==null || key.isEmpty())key = new BaseData().getMarkerKey();

            //设置起点终点 纬经度
            List<FromToLatLng> ls = new ArrayList<>();
            LatLng s = new LatLng();
            LatLng e = new LatLng();
            JSONObject start = arguments.getJSONObject("start");
            s.setLatitude(start.getDouble("lat"));
            s.setLongitude(start.getDouble("lon"));
            JSONObject end = arguments.getJSONObject("end");
            e.setLatitude(end.getDouble("lat"));
            e.setLongitude(end.getDouble("lon"));
            ls.add(new FromToLatLng(s, e));

            Float width = 10f;
            if( arguments.getFloat("width")!=null) width = arguments.getFloat("width");

            Float opacity = 2f;
            if( arguments.getFloat("opacity")!=null) opacity = arguments.getFloat("opacity");

            Integer ac = Color.argb(255, 255, 255, 255);// 动画颜色
            if(arguments.getString("aColor")!=null && !arguments.getString("aColor").isEmpty()) ac = Color.parseColor(arguments.getString("aColor"));

            Integer ad = 3000;//默认3000
            if( arguments.getInteger("animateDuration")!=null) ad = arguments.getInteger("animateDuration");

            Integer hd = 200;//默认200
            if( arguments.getInteger("highlightDuration")!=null) hd = arguments.getInteger("highlightDuration");

            Integer is3D = 0;
            if( arguments.getInteger("is3D")!=null) is3D = arguments.getInteger("is3D");


            int[] colors;
            JSONArray cs = arguments.getJSONArray("colors");
            if(cs!=null && cs.size() != 0){
                colors = new int[cs.size()];
                for(int i=0; i<colors.length; i++) colors[i] = Color.parseColor(cs.getString(i));// 设置漸變色
            }else {
                // Default gradient: the same colour at full, partial (76) and full alpha along the
                // arc.
                colors = new int[]{  // 设置漸變色
                        Color.argb(255, 0, 212, 255),
                        Color.argb(76, 0, 212, 255),
                        Color.argb(255, 0, 212, 255)
                };
            }

            ArcLineOverlayProvider aop = new ArcLineOverlayProvider()
                    .data(ls)               //添加起点和终点的数据
                    .width(width)               //设置宽度
                    .opacity(opacity)              //设置透明度
                    .enable3D(is3D==1)       //设置是否增加3D效果
                    .gradient(colors)         //设置弧线颜色包含的渐变，所有颜色平分路径
                    .animateColor(ac)         //配置动画颜色
                    .setAnimateDuration(ad)    //配置动画时长
                    .setHighlightDuration(hd);     //设置延迟时间
            ArcLineOverlay arcLineOverlay = (ArcLineOverlay) mapView.getMap().addVectorOverlay(aop);
            MapElementManagement<VectorOverlay>.Element element = voMEM.newElement(key, arcLineOverlay.getId(), 10, arcLineOverlay);
            voMEM.addElement(element);

        } catch (Exception e) {
            optExceptionInfoOut("addArcLine", e);
        }
    }

    /**
     * 添加不同地址图示 散点图
     * @param arguments 参数，ScatterPlotData对象
     */
    private void addDsp(JSONObject arguments) {
        // Draws an animated dot scatter plot with clear type 11. Point intensity defaults to 1,
        // and radius falls back to 10 when missing or outside 1 to 50.
        try {

            if(!isInitSuccess || arguments==null) return;

            String key = arguments.getString("key");
            if(key == null || key.isEmpty()) key = new BaseData().getMarkerKey();
            JSONArray pArray = arguments.getJSONArray("points");

            //第一步，赋值
            List<ScatterLatLng> nodes = new ArrayList<>();
            for(int i=0; i<pArray.size(); i++){
                JSONObject jsonObject = pArray.getJSONObject(i);
                Double lat = jsonObject.getDouble("lat");
                Double lon = jsonObject.getDouble("lon");
                Double intensity = 1d;
                if(jsonObject.getDouble("intensity") != null)intensity = jsonObject.getDouble("intensity");
                nodes.add(new ScatterLatLng(new LatLng(lat, lon), intensity));
            }

            int[] colors;
            JSONArray cs = arguments.getJSONArray("colors");
            if(cs!=null && cs.size() != 0){
                colors = new int[cs.size()];
                for(int i=0; i<colors.length; i++) colors[i] = Color.parseColor(cs.get(i).toString());
            }else {
                colors = new int[]{
                        Color.argb(255, 255, 140, 0),
                        Color.argb(76, 255, 140, 0),
                        Color.argb(255, 255, 140, 0)
                };
            }
            Float opacity = 2f;
            if( arguments.getFloat("opacity")!=null) opacity = arguments.getFloat("opacity");

            Integer radius = arguments.getInteger("radius");// 1 - 50
            if(radius==null || radius<1 || radius>50) radius=10;

            Integer is3D = 0;
            if( arguments.getInteger("is3D")!=null) is3D = arguments.getInteger("is3D");

            DotScatterPlotOverlayProvider dsp = new DotScatterPlotOverlayProvider();
            dsp.data(nodes);              //添加散点数据
            dsp.opacity(opacity);             //设置透明度
            dsp.radius(radius);           //设置半径
            dsp.animate(true);           //设置是否动画
            dsp.colors(colors);              //设置散点颜色，所有颜色平均分配数据权重
            dsp.enable3D(is3D==1);          //设置是否开启增加3D效果

            VectorOverlay vo = mapView.getMap().addVectorOverlay(dsp);
            MapElementManagement<VectorOverlay>.Element element = voMEM.newElement(key, vo.getId(), 11, vo);
            voMEM.addElement(element);
        } catch (Exception e) {
            optExceptionInfoOut("addDsp", e);
        }
    }

    /**
     * 清除覆盖物
     * @param arguments 参数，Integer type
     */
    private void clear(JSONObject arguments) {
        // Without arguments, every registry is emptied and its map objects are removed, and the
        // route slots and selected index are reset. Otherwise "type" chooses a group and an
        // optional "key" narrows it to one entry. A missing or unlisted type matches no case and
        // removes nothing.
        try {
            if(!isInitSuccess) return;
            if(arguments == null) {
                for (MapElementManagement<Marker>.Element element : markerMEM.getAllE()) element.obj.remove();
                markerMEM.clearElement();

                for (MapElementManagement<Circle>.Element element : circleMEM.getAllE()) element.obj.remove();
                circleMEM.clearElement();

                for (MapElementManagement<Polygon>.Element element : polygonMEM.getAllE()) element.obj.remove();
                polygonMEM.clearElement();

                for (MapElementManagement<Polyline>.Element element : polyLineMEM.getAllE()) element.obj.remove();
                polyLineMEM.clearElement();

                for (MapElementManagement<TileOverlay>.Element element : tileOverlayMEM.getAllE()) element.obj.remove();
                tileOverlayMEM.clearElement();

                for(MapElementManagement<VectorOverlay>.Element element : voMEM.getAllE()) element.obj.remove();
                voMEM.clearElement();

                Arrays.fill(polylineList,null);
                Arrays.fill(polylineDistance,null);
                selectRouteIndex = 0;
            } else {
                Integer type = arguments.getInteger("type");
                String key = arguments.getString("key");
                switch (type + "") {
                    case "0" :
                    case "1":
                    case "2":
                    case "3":
                    case "9":
                    case "4":
                        // Marker types are handled together, so with a key the type number does
                        // not matter. The marker and any attached info-window marker are removed.
                        if(key!=null && !key.isEmpty()) {
                            MapElementManagement<Marker>.Element element = markerMEM.getE(key);
                            if(element != null){
                                if(element.obj == null)throw new AssertionError();
                                element.obj.remove();
                                if(element.subObj!=null){
                                    element.subObj.remove();
                                    markerMEM.clearElement(element.obj.getId() + "|" + element.key);
                                }
                                markerMEM.clearElement(key);
                            }
                        } else {
                            // Without a key, every marker of that clear type is removed. This
                            // includes info windows, which inherit the clear type of their parent
                            // marker.
                            for(MapElementManagement<Marker>.Element element : markerMEM.getListE(type)) element.obj.remove();
                            markerMEM.clearElement(type);

                        }
                        break;
                    case "5":
                        // Route lines are always cleared as a group, regardless of key, and the
                        // slots and selected index are reset with them.
                        for(MapElementManagement<Polyline>.Element element : polyLineMEM.getListE(type)) element.obj.remove();
                        polyLineMEM.clearElement(type);
                        Arrays.fill(polylineList,null);
                        Arrays.fill(polylineDistance,null);
                        selectRouteIndex = 0;
                        break;
                    case "6":
                        if(key!=null && !key.isEmpty()) {
                            if(circleMEM.getE(key)!=null){
                                if(circleMEM.getE(key).obj == null)throw new AssertionError();
                                circleMEM.getE(key).obj.remove();
                                circleMEM.clearElement(key);
                            }
                        } else {
                            for(MapElementManagement<Circle>.Element element : circleMEM.getListE(type)) element.obj.remove();
                            circleMEM.clearElement(type);
                        }
                        break;
                    case "7":
                        if(key!=null && !key.isEmpty()){
                            if(polygonMEM.getE(key)!=null){
                                if(polygonMEM.getE(key).obj==null)throw new AssertionError();
                                polygonMEM.getE(key).obj.remove();
                                polygonMEM.clearElement(key);
                            }
                        } else {
                            for(MapElementManagement<Polygon>.Element element : polygonMEM.getListE(type)) element.obj.remove();
                            polygonMEM.clearElement(type);
                        }
                        break;
                    case "8":
                        // Heat layers may live in either registry, so both are checked for the
                        // key.
                        if(key!=null  && !key.isEmpty()) {
                            if(tileOverlayMEM.getE(key)!=null){
                                if(tileOverlayMEM.getE(key).obj == null)throw new AssertionError();
                                tileOverlayMEM.getE(key).obj.remove();
                                tileOverlayMEM.clearElement(key);
                            }
                            if(voMEM.getE(key)!=null){
                                if(voMEM.getE(key).obj == null)throw new AssertionError();
                                voMEM.getE(key).obj.remove();
                                voMEM.clearElement(key);
                            }
                        } else {
                            for(MapElementManagement<TileOverlay>.Element element : tileOverlayMEM.getListE(type)) element.obj.remove();
                            tileOverlayMEM.clearElement(type);

                            for(MapElementManagement<VectorOverlay>.Element element : voMEM.getListE(type)) element.obj.remove();
                            voMEM.clearElement(type);
                        }
                        break;
                    case "10":
                    case "11":
                        if(key!=null  && !key.isEmpty()) {
                            if(voMEM.getE(key)!=null){
                                if(voMEM.getE(key).obj == null)throw new AssertionError();
                                voMEM.getE(key).obj.remove();
                                voMEM.clearElement(key);
                            }
                        } else {
                            for(MapElementManagement<VectorOverlay>.Element element : voMEM.getListE(type)) element.obj.remove();
                            voMEM.clearElement(type);
                        }
                        break;
                }
            }
        } catch (Exception e){
            optExceptionInfoOut("clear", e);
        }
    }



    /**
     * 调整地图视野级别 以可视范围为中心 PointClass
     * @param arguments 参数，CoordinateClass分隔码字段
     */
    private void setEdgePadding(JSONObject arguments) {
        // Fits the camera, with animation, to the bounds of all given points, leaving the left,
        // right, top and bottom padding given by the caller. An empty or missing point list does
        // nothing.
        try {
            if(!isInitSuccess || arguments==null) return;
            JSONArray points = arguments.getJSONArray("points");
            if(points == null || points.size()==0)return;
            Integer left = arguments.getInteger("left");
            Integer right = arguments.getInteger("right");
            Integer top = arguments.getInteger("top");
            Integer bottom = arguments.getInteger("bottom");
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for(int i=0; i<points.size(); i++){
                JSONObject t = points.getJSONObject(i);
                builder.include(new LatLng(t.getDouble("lat"), t.getDouble("lon")));
            }
            mapView.getMap().animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), left, right, top, bottom));
        } catch (Exception e) {
            optExceptionInfoOut("setEdgePadding", e);
        }
    }

    /**
     * 恢复位置
     * @param arguments 参数，CoordinateClass分隔码字段
     */
    private void restorationLocation(JSONObject arguments) {
        // Suppresses the camera events from this jump and moves without animation. Missing lat or
        // lon keeps the last stored value. Zoom presence is checked with getInteger but its value
        // is read with getFloat, then clamped to the map's minimum and maximum levels.
        try {
            if (!isInitSuccess || arguments==null)return;
            isUpdateMapStatusChange = false;
            if(arguments.getDouble("lat")!=null)this.latitude = arguments.getDouble("lat");
            if(arguments.getDouble("lon")!=null)this.longitude = arguments.getDouble("lon");
            if(arguments.getInteger("zoom")!=null) {
                this.zoom = arguments.getFloat("zoom");
                if(this.zoom<mapView.getMap().getMinZoomLevel()){
                    this.zoom = mapView.getMap().getMinZoomLevel();
                }
                if(this.zoom>mapView.getMap().getMaxZoomLevel()){
                    this.zoom = mapView.getMap().getMaxZoomLevel();
                }
            }

            // This position becomes the new change-detection baseline, so later events compare
            // against the restored camera.
            oldCameraPosition = new CameraPosition(
                    new LatLng(this.latitude, this.longitude),
                    this.zoom,
                    this.tilt,
                    this.bearing
            );
            mapView.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(oldCameraPosition));
        } catch (Exception e) {
            optExceptionInfoOut("restorationLocation", e);
        }
    }

    /**
     * 切换线路
     * @param arguments 参数，CoordinateClass分隔码字段
     */
    private void switchDriveRoute(JSONObject arguments) {
        // Chooses the target route by priority: an explicit index, else the nearest length to
        // "dis", else a route id.
        try {
            if (!isInitSuccess) return;
            if (arguments.getInteger("index") != null) {
                switchDriveRoute(arguments.getInteger("index"));
            } else {
                // 按距离找最接近的线路，或按线路ID切换
                Float dis = arguments.getFloat("dis");
                String routeID = arguments.getString("routeID");
                if (dis != null) {
                    // Picks the slot whose stored length is closest to dis, skipping empty slots.
                    // For example, lengths [1200, 980, null] with dis 1000 give differences 200
                    // and 20, so index 1 is chosen.
                    Integer index = 0;
                    while (polylineDistance[index] == null) index++;
                    Float rl = polylineDistance[index];
                    Float minDis = Math.abs(rl - dis);
                    for (int i = 0; i < polylineDistance.length; i++) {
                        if (polylineDistance[i] != null) {
                            rl = polylineDistance[i];
                            Float t = Math.abs(rl - dis);
                            if (t < minDis) {
                                index = i;
                                minDis = t;
                            }
                        }
                    }
                    switchDriveRoute(index);
                } else if(routeID!=null && !routeID.isEmpty()) {
                    switchDriveRoute(routeID);
                }
            }
        } catch (Exception e){
            optExceptionInfoOut("switchDriveRoute", e);
        }
    }

    /**
     * Only alphas change: the chosen slot becomes opaque and the others use refLineAlpha.
     * selectRouteIndex is not updated.
     */
    private void switchDriveRoute(Integer index){// 通过索引切换
        for (int i = 0; i < this.polylineList.length; i++) {
            if(polylineList[i]!=null){
                Polyline line = polylineList[i];

                if(line.getPolylineOptions()!=null){
                    // The alpha is changed on the options object and the whole object is applied
                    // back, so the line redraws with its other settings unchanged.
                    line.getPolylineOptions().alpha(index == i ? 1.0f:refLineAlpha);
                    // 设置属性

                    //整条线更新
                    line.setPolylineOptions(line.getPolylineOptions());
                }
            }
        }
    }

    /**
     * 切换线路
     * @param routeID 线路ID
     */
    private void switchDriveRoute(String routeID) {// 通过线路Id
        // Lines whose stored route id is empty are skipped. The others become opaque on an exact
        // id match and faded otherwise; for searched routes that id is the normalised lowercase
        // form.
        if(routeID.isEmpty()) throw new AssertionError();
        for (int i = 0; i < this.polylineList.length; i++) {
            if(polylineList[i]!=null){
                Polyline line = polylineList[i];

                if(!polyLineMEM.getEi(line.getId()).objectData.toString().isEmpty()){
                    line.getPolylineOptions().alpha(routeID.equals(polyLineMEM.getEi(line.getId()).objectData.toString()) ? 1.0f:refLineAlpha);
                    line.setPolylineOptions(line.getPolylineOptions());
                }
            }
        }
    }

    /**
     * 设置地图样式
     * @param arguments 参数，{value: 样式编号}
     */
    private void setMapViewStyle(JSONObject arguments){
        try {
            if(!isInitSuccess || arguments==null) return;
            // The map type is reset to 1000 first, then the style number supplied by the caller is
            // applied.
            Integer i = arguments.getInteger(METHOD_CHANNEL_MAP_VALUE);
            mapView.getMap().setMapType(1000);//切换地图默认样式
            mapView.getMap().setMapStyle(i);//地图样式
        } catch (Exception e) {
            optExceptionInfoOut("setMapViewStyle", e);
        }
    }

    /**
     * Android方法通道 TencentMethodCallHandler实现
     * @param methodCall 方法调用，包括参数和方法二元信息
     * @param result 结果回调
     */
    @Override
    public void doMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // The raw argument map is wrapped in a JSONObject; calls without arguments pass null to
        // the handler. Unknown method names are answered notImplemented; every other call gets a
        // null success once its handler has run, which reports outcomes through separate channel
        // events.
        LogUtil.i(CLASS_NAME, "onMethodCall==>"+methodCall.method+", arguments==>"+methodCall.arguments);
        JSONObject jsonObject = null;
        if(methodCall.arguments != null) jsonObject = new JSONObject((Map<String, Object>) methodCall.arguments);
        switch (methodCall.method) {

            case "tempTest":
                tempTest(jsonObject);
                break;
            case "setShowUserLoc":
                setShowUserLoc(jsonObject);
                break;
            case "mapLoad":
                result.success(null);
                return;
            case "addMarker":
                addMarker(jsonObject);
                break;
            case "addLollyPop":
                addLollyPop(jsonObject);
                break;
            case "addSimoCircle":
                addSimoCircle(jsonObject);
                break;
            case "addWhiteboard":
                addWhiteboard(jsonObject);
                break;
            case "addPolygons":
                addPolygons(jsonObject);
                break;
            case "addDriveRouteLine":
                addDriveRouteLine(jsonObject);
                break;
            case "addHeatmapTile":
                addHeatmapTile(jsonObject);
                break;
            case "addMoveMarker":
                addMoveMarker(jsonObject);
                break;
            case "clear":
                clear(jsonObject);
                break;
            case "setEdgePadding":
                setEdgePadding(jsonObject);
                break;
            case "restorationLocation":
                restorationLocation(jsonObject);
                break;
            case "switchDriveRoute":
                switchDriveRoute(jsonObject);
                break;
            case "addArcLine":
                addArcLine(jsonObject);
                break;
            case "setMapViewStyle":
                setMapViewStyle(jsonObject);
                break;
            case "addDsp":
                addDsp(jsonObject);
                break;
            default:
                LogUtil.w(CLASS_NAME, "onMethodCall, the methodId: "+methodCall.method+", not implemented");
                result.notImplemented();
                return;
        }
        result.success(null);
    }

    /**
     * 返回注册方法标识
     * @return 注册方法标识
     */
    @Override
    public String[] getRegisterMethodIdArray() {
        // Method ids come from Const.MethodIdsForMap; each must have a case in doMethodCall or it
        // ends up as notImplemented.
        return Const.MethodIdsForMap;
    }
}
