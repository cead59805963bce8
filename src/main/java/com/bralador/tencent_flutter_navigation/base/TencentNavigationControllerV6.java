/*
 * Connects a Flutter method channel to the Tencent drive navigation SDK. doMethodCall turns each
 * incoming call into a JSON object and dispatches it to methods that plan routes, start or stop
 * navigation (optionally simulated), place and clear markers, and adjust the map and guidance
 * views. SDK events travel the other way through the TNaviObs, TNaviLogObs and TCalcRouteCallback
 * inner classes, which pack results into maps under the "data" key and invoke named methods on the
 * same channel. Calls must come in this order: construction, initNaviSDK, optionally
 * setViewUIPadding, then initCore. Until initCore completes, isInitSuccess stays false and the
 * guarded operations return without effect. Each method catches its own exceptions and reports
 * them to Flutter as onTencentNavigationErrorInfo, except doDestroy, which only logs them.
 */
package com.bralador.tencent_flutter_navigation.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralador.tencent_flutter_navigation.R;
import com.bralador.tencent_flutter_navigation.base.model.LatLon;
import com.bralador.tencent_flutter_navigation.base.model.NaviRequestRoute;
import com.bralador.tencent_flutter_navigation.base.model.TencentNaviUpLocation;
import com.bralador.tencent_flutter_navigation.e.MapObjectClearType;
import com.bralador.tencent_flutter_navigation.i.TNMethodCallHandler;
import com.bralador.tencent_flutter_navigation.u.Const;
import com.bralador.button_flutter_float.utils.LogUtil;
import com.bralador.tencent_flutter_navigation.u.MapElementManagement;
import com.bralador.tencent_flutter_navigation.u.OutError;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.NavigatorConfig;
import com.tencent.navix.api.NavigatorZygote;
import com.tencent.navix.api.config.BitmapCreator;
import com.tencent.navix.api.config.LocatorStyleConfig;
import com.tencent.navix.api.config.RouteMarkerStyleConfig;
import com.tencent.navix.api.config.SimulatorConfig;
import com.tencent.navix.api.layer.NavigatorLayerRootDrive;
import com.tencent.navix.api.location.GeoLocationObserver;
import com.tencent.navix.api.location.LocationApi;
import com.tencent.navix.api.model.NavCameraInfo;
import com.tencent.navix.api.model.NavDayNightMode;
import com.tencent.navix.api.model.NavDayNightStatus;
import com.tencent.navix.api.model.NavDriveDataInfo;
import com.tencent.navix.api.model.NavDriveRoute;
import com.tencent.navix.api.model.NavDriveRouteData;
import com.tencent.navix.api.model.NavDriveRoutePlan;
import com.tencent.navix.api.model.NavEnlargedMapInfo;
import com.tencent.navix.api.model.NavError;
import com.tencent.navix.api.model.NavGpsStatusInfo;
import com.tencent.navix.api.model.NavIdleSectionInfo;
import com.tencent.navix.api.model.NavLaneInfo;
import com.tencent.navix.api.model.NavLocation;
import com.tencent.navix.api.model.NavLocationInfo;
import com.tencent.navix.api.model.NavNavigationStartFail;
import com.tencent.navix.api.model.NavParallelRoadStatus;
import com.tencent.navix.api.model.NavRecommendRouteInfo;
import com.tencent.navix.api.model.NavRoutePlan;
import com.tencent.navix.api.model.NavRouteReqParam;
import com.tencent.navix.api.model.NavRouteTrafficItem;
import com.tencent.navix.api.model.NavSearchPoint;
import com.tencent.navix.api.model.NavTTSInfo;
import com.tencent.navix.api.model.NavTTSMode;
import com.tencent.navix.api.model.NavTollStationInfo;
import com.tencent.navix.api.model.NavTrafficJamInfo;
import com.tencent.navix.api.model.NavWaypoint;
import com.tencent.navix.api.navigator.NavigatorDrive;
import com.tencent.navix.api.observer.NavigatorDriveObserver;
import com.tencent.navix.api.observer.NavigatorLogObserver;
import com.tencent.navix.api.plan.DriveRoutePlanOptions;
import com.tencent.navix.api.plan.DriveRoutePlanRequestCallback;
import com.tencent.navix.api.plan.RoutePlanRequester;
import com.tencent.navix.api.tts.NavigatorTTSPlayer;
import com.tencent.navix.tts.DefaultTTSPlayer;
import com.tencent.navix.tts.api.TTSPlayer;
import com.tencent.navix.ui.NavigatorLayerViewDrive;
import com.tencent.navix.ui.api.config.UIComponentConfig;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TencentNavigationControllerV6 implements TNMethodCallHandler {
    /**
     * Tag passed to LogUtil and to OutError.toMap, so every log line and error report names this
     * controller.
     */
    private static final String CLASS_NAME = "TencentNavigationControllerV6";
    /**
     * Key under which every outgoing event payload is placed before invokeMethod sends it to
     * Flutter.
     */
    private static final String METHOD_CHANNEL_MAP_DATA = "data";
    /**
     * Key read from incoming argument objects by the single-value setters. A missing key makes
     * their Integer unboxing or switch throw a NullPointerException, which they catch and report.
     */
    private static final String METHOD_CHANNEL_MAP_VALUE = "value";

    /**
     * Carries both directions of traffic: the SDK event forwarders invoke methods on it, and
     * optExceptionInfoOut requires it to be non-null.
     */
    private final MethodChannel methodChannel;
    private final Context context;

    /**
     * Root view handed to Flutter through getMainView. It is created once in the constructor, its
     * children are replaced by initNaviView and cleared by doDestroy.
     */
    private FrameLayout mainLayout;
    /**
     * Map layer built in initNaviView and null before then. initNavi binds the navigator to it,
     * and the marker, camera and style methods read its map API.
     */
    private NavigatorLayerRootDrive layerDrive;
    private NavigatorLayerViewDrive viewDrive;
    /**
     * Set by initNavi. Most public methods check it for null in addition to isInitSuccess.
     */
    private NavigatorDrive navigatorDrive;
    private LocationApi locationApi;
    private GeoLocationObserver geoLocationObserver;
    /**
     * Guard for the public operations. It becomes true only after all three steps of initCore
     * succeed and is cleared first thing in doDestroy.
     */
    private Boolean isInitSuccess = false;
    /**
     * Records that startNavi turned the simulator on, so that stopNavi and doDestroy know to turn
     * it off and reset the flag.
     */
    private Boolean isEmulatorNavi = false;
    /**
     * Insets for the guidance overlay. They are read only when initNaviView builds the overlay, so
     * changes made after initCore have no effect on the existing view.
     */
    private ViewUIPadding viewUIPadding = new ViewUIPadding();

    /**
     * Lookup from the imgName string sent by Flutter to a drawable resource id. addMarker silently
     * skips any name not registered here.
     */
    private Map<String, Integer> imgMap = new HashMap<String, Integer>();
    /**
     * Bookkeeping for markers placed by addMarker. Each entry holds a key, the SDK marker id, a
     * type ordinal and the Marker itself, which is how clearMarker finds what to remove.
     */
    private MapElementManagement<Marker> markerMEM = new MapElementManagement<>();
    /**
     * Observer instances are created once and kept in fields so that doDestroy can unregister the
     * same references it registered.
     */
    private TNaviObs tNaviObs = new TNaviObs();
    private TNaviLogObs tNaviLogObs = new TNaviLogObs();
    private TCalcRouteCallback tCalcRouteCallback = new TCalcRouteCallback();
    /**
     * The last route requestRoute planned; changeEndPoint and changeWayPoints plan it again.
     */
    private NaviRequestRoute lastRequestRoute;

    /**
     * Builds only the root layout and the image table. The SDK objects are created later by
     * initCore, so getMainView can hand back a valid, still empty view before initialisation.
     */
    public TencentNavigationControllerV6(Context ctx, MethodChannel mc) {
        context = ctx;
        methodChannel = mc;

        mainLayout = new FrameLayout(context);
        mainLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Keeps the display awake while this layout is attached to a window.
        mainLayout.setKeepScreenOn(true);

        initImgMap();
    }

    /**
     * Holds four inset values in left, top, right, bottom order, exactly as parsed by
     * setViewUIPadding. All four stay zero until that method is called.
     */
    private class ViewUIPadding {
        public int left = 0;
        public int top = 0;
        public int right = 0;
        public int bottom = 0;
    }

    /**
     * Must run after initNaviView, because bindView attaches the navigator to layerDrive. It
     * registers the drive observer and the log observer; the log observer is tied to the Looper of
     * the thread that calls initCore.
     */
    private void initNavi(Context context) {
        navigatorDrive = NavigatorZygote.with(context).navigator(NavigatorDrive.class);
        navigatorDrive.registerObserver(tNaviObs);
        navigatorDrive.registerObserver(tNaviLogObs, Looper.myLooper());
        navigatorDrive.bindView(layerDrive);
        // setNaviAttribute and doDestroy later cast this player back to TTSPlayer to change its
        // volume or stop it.
        navigatorDrive.setTTSPlayer(new DefaultTTSPlayer());
    }

    /**
     * Clears mainLayout first, so repeated calls replace the map view rather than stacking new
     * ones. It then adds the map layer, attaches a guidance overlay with the current padding,
     * installs the car locator icon and turns traffic on.
     */
    private void initNaviView(Context context) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayout.removeAllViews();

        // 创建腾讯地图车机视图（地图视图）
        layerDrive = NavigatorZygote.with(context).view(NavigatorLayerRootDrive.class);
        layerDrive.getView().setLayoutParams(lp);
        mainLayout.addView(layerDrive.getView());

        // 创建导航视图（导航视图）
        viewDrive = new NavigatorLayerViewDrive(context);
        // Every guidance component starts hidden. setViewUI later switches a fixed group of them
        // on or off together.
        UIComponentConfig config =
                UIComponentConfig.builder()
                        .setAllComponentVisibility(false)
                        .build();
        viewDrive.setUIComponentConfig(config);
        viewDrive.setPadding(viewUIPadding.left, viewUIPadding.top, viewUIPadding.right, viewUIPadding.bottom);
        layerDrive.addViewLayer(viewDrive);

        // 设置车机视图细节
        LocatorStyleConfig.LocatorStyle locatorStyle =
                LocatorStyleConfig.LocatorStyle.builder()
                        .setLocator(new BitmapCreator.DirectBitmapCreator(getBitmap(R.drawable.car1)))
                        .setLocatorForWeakGps(new BitmapCreator.DirectBitmapCreator(getBitmap(R.drawable.car1)))
                        .build();

        LocatorStyleConfig locatorStyleConfig =
                LocatorStyleConfig.builder()
                        .setDayLocatorStyle(locatorStyle)
                        .setNightLocatorStyle(locatorStyle)
                        .setCompassEnable(true)
                        .setGravityLineEnable(false)
                        .build();

        layerDrive.setLocatorStyleConfig(locatorStyleConfig);
        layerDrive.setTrafficEnabled(true);

        // 获取 MapApi
        layerDrive.getMapApi().getUiSettings().setScaleViewEnabled(false); // 关闭比例尺
    }

    /**
     * Takes the location API from navigatorDrive, so it must follow initNavi. The observer only
     * delegates to its superclass. It is kept in a field so doDestroy can remove it, and it is
     * registered with a 1000 ms interval.
     */
    private void initLocApi() {
        locationApi = navigatorDrive.locationApi();
        geoLocationObserver = new GeoLocationObserver() {
            @Override
            public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
                super.onGeoLocationChanged(tencentGeoLocation);
            }
        };

        locationApi.addLocationObserver(geoLocationObserver, 1000); // 1秒一次
    }

    /**
     * Fixed name-to-resource table. Keys are case-sensitive and must match the imgName strings
     * Flutter sends to addMarker.
     */
    private void initImgMap() {
        imgMap.put("ap00", R.drawable.ap00);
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
        imgMap.put("way", R.drawable.way);
        imgMap.put("car", R.drawable.car);
        imgMap.put("car1", R.drawable.car1);
    }

    /**
     * Default half-size scaling. For example, a 120 by 80 pixel resource yields a 60 by 40 pixel
     * bitmap.
     */
    private Bitmap getBitmap(Integer rid) {
        return getBitmap(rid, 0.5f, 0.5f);
    }

    /**
     * Decodes the resource at its density-scaled size, then copies it through a scale matrix with
     * filtering enabled. The sx and sy factors multiply width and height independently, so 1.0 and
     * 0.5 halves only the height.
     */
    private Bitmap getBitmap(Integer rid, Float sx, Float sy) {
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), rid);
        Matrix mt = new Matrix();
        mt.postScale(sx, sy); //长和宽放大缩小的比例

        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), mt, true);
    }

    /**
     * Converts one SDK route into the map Flutter receives. Its keys are route_id, allPoint (every
     * polyline vertex), points (one entry per traffic segment), time and length. Every
     * route-success callback in this class uses it for its payload.
     */
    private Map<String, Object> getCurrNaviPoints(NavDriveRoute navDriveRoute) {
        int fIndex;
        int eIndex;

        Map<String, Object> dic = new HashMap<String, Object>();
        Map<String, Object> points = new HashMap<String, Object>();
        // Each traffic item covers the range of route point indices from getFrom to getTo,
        // together with a traffic status value stored under "ts".
        for (int i = 0; i < navDriveRoute.getTrafficItems().size(); i++) {
            NavRouteTrafficItem trafficItem = navDriveRoute.getTrafficItems().get(i);
            fIndex = trafficItem.getFrom();
            eIndex = trafficItem.getTo();
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("ts", trafficItem.getTrafficStatus().asValue());

            List<Object> stepData = new ArrayList<Object>();
            // The range is inclusive at both ends. An item from 3 to 5 yields points 3, 4 and 5,
            // so when two adjacent items share a boundary index, that point appears in both step
            // lists.
            for (; fIndex <= eIndex; fIndex++) {
                LatLng ll = navDriveRoute.getRoutePoints().get(fIndex);
                // Coordinates are sent as "latitude,longitude" text, not as numbers, so Flutter
                // must split and parse them.
                stepData.add(ll.getLatitude() + "," + ll.getLongitude());
            }
            data.put("step", stepData);
            // Segments are keyed by their position as strings ("0", "1", ...) in a HashMap, so
            // Flutter gets no ordering beyond those keys.
            points.put(String.valueOf(i), data);
        }
        List<Object> allPs = new ArrayList<Object>();
        for (int i = 0; i < navDriveRoute.getRoutePoints().size(); i++) {
            LatLng ll = navDriveRoute.getRoutePoints().get(i);
            allPs.add(ll.getLatitude() + "," + ll.getLongitude());
        }

        dic.put("route_id", navDriveRoute.getRouteId());
        dic.put("allPoint", allPs);
        dic.put("points", points);
        // time and length are passed on unchanged from getTime and getDistance, without unit
        // conversion.
        dic.put("time", navDriveRoute.getTime());
        dic.put("length", navDriveRoute.getDistance());

        return dic;
    }

    /**
     * Sends an error report built by OutError.toMap to Flutter. The AssertionError is an Error,
     * not an Exception, so the catch blocks of the calling methods do not intercept it.
     */
    private void optExceptionInfoOut(String funcName, Throwable e) {
        if(methodChannel == null){
            throw new AssertionError();
        }

        methodChannel.invokeMethod("onTencentNavigationErrorInfo", OutError.toMap(CLASS_NAME, funcName, e));
    }

    /**
     * Records privacy consent and starts the map initializer, then initialises and starts the
     * navigation zygote with the developer key. All of this must happen before initCore asks the
     * zygote for views and a navigator.
     */
    public void initNaviSDK(Context context, String key){
        try {
            TencentMapInitializer.setAgreePrivacy(context, true);
            TencentMapInitializer.start(context);
            NavigatorZygote.with(context)
                    .init(
                            NavigatorConfig.builder()
                                    .setUserAgreedPrivacy(true)
                                    .setDeveloperKey(key)
                                    .build());
            NavigatorZygote.with(context).start();
        } catch (Exception e) {
            optExceptionInfoOut("initNaviSDK",  e);
        }
    }

    /**
     * The order of the three steps is fixed: the view must exist before initNavi binds to it, and
     * the location API comes from the navigator that initNavi creates.
     */
    public void initCore(Context context) {
        try {
            initNaviView(context);
            initNavi(context);
            initLocApi();

            // This line is reached only if all three steps succeed. On any failure the flag stays
            // false and every guarded method remains a no-op.
            isInitSuccess = true;
        } catch (Exception e) {
            optExceptionInfoOut("initCore",  e);
        }
    }

    /**
     * Parses "left,top,right,bottom". For example, "10,20,10,20" sets left 10, top 20, right 10,
     * bottom 20. An empty string or a count other than four is ignored. A non-numeric part throws
     * and is reported, and any fields before the bad part keep their new values. Call it before
     * initCore to take effect.
     */
    public void setViewUIPadding(String val) {
        try {
            if (val.isEmpty()) {
                return;
            }
            String[] arr = val.split(",");
            if (arr.length != 4) {
                return;
            }
            viewUIPadding.left = Integer.parseInt(arr[0]);
            viewUIPadding.top = Integer.parseInt(arr[1]);
            viewUIPadding.right = Integer.parseInt(arr[2]);
            viewUIPadding.bottom = Integer.parseInt(arr[3]);
        }catch (Exception e){
            optExceptionInfoOut("setViewUIPadding",  e);
        }
    }

    /**
     * Returns the root container, which has children only after initCore.
     */
    public View getMainView() {
        return this.mainLayout;
    }

    public NavigatorLayerRootDrive getCarNaviView(){
        return layerDrive;
    }

    /**
     * Clears isInitSuccess first, so guarded calls arriving during teardown return early. It then
     * unregisters observers, stops speech and navigation, turns off simulation and destroys the
     * map layer. Failures here are logged only, never sent to Flutter.
     */
    public void doDestroy() {
        isInitSuccess = false;
        try {
            if (mainLayout != null) mainLayout.removeAllViews();
            if (navigatorDrive != null) {
                navigatorDrive.unregisterObserver(tNaviObs);
                navigatorDrive.unregisterObserver(tNaviLogObs);
                // The view is unbound from the navigator before layerDrive.onDestroy runs further
                // down.
                navigatorDrive.unbindView(layerDrive);

                NavigatorTTSPlayer ttsPlayer = navigatorDrive.getTTSPlayer();
                // The player is stopped only when it is the SDK's TTSPlayer, which initNavi
                // installs.
                if(ttsPlayer instanceof  TTSPlayer) { ((TTSPlayer)ttsPlayer).stop(); }

                // 关闭导航检查
                // 停止导航
                navigatorDrive.stopNavigation();
                // 如果导航结束后发现出现续航异常，可以检查一下是否没关模拟定位
                if (isEmulatorNavi) {
                    navigatorDrive.simulator().setEnable(false);
                    isEmulatorNavi = false;
                }
            }
            // The guidance overlay is detached before the layer that hosts it is destroyed. Both
            // must be non-null, so a failed initNaviView skips this step.
            if (layerDrive != null && viewDrive != null) {
                layerDrive.removeViewLayer(viewDrive);
                layerDrive.onDestroy();
            }
            if (locationApi != null) {
                locationApi.removeLocationObserver(geoLocationObserver);
                geoLocationObserver = null;
            }
        }catch (Exception e){
            LogUtil.e(CLASS_NAME,  "doDestroy", e);
        }
    }

    /**
     * Moves the camera at once, without animation, to zoom level 17 over the given point, with the
     * other two CameraPosition arguments at 0.
     */
    public void setRegion(double lat, double lon) {
        try {
            if (!isInitSuccess) { return; }

            CameraPosition cp = new CameraPosition(new LatLng(lat, lon), 17, 0, 0);
            layerDrive.getMapApi().moveCamera(CameraUpdateFactory.newCameraPosition(cp));
        }catch (Exception e){
            optExceptionInfoOut("setRegion",  e);
        }
    }

    /**
     * A value of 1 shows the guidance components; any other integer hides them. A missing value
     * throws while unboxing, and the error is reported.
     */
    public void setViewUI(JSONObject object) {
        try {
            if (!isInitSuccess || object == null) { return; }

            setViewUI(object.getInteger(METHOD_CHANNEL_MAP_VALUE) == 1);
        }catch (Exception e){
            optExceptionInfoOut("setViewUI",  e);
        }
    }

    /**
     * Edits the map held in the overlay's current config, then rebuilds a config from it and sets
     * it again. The seven listed components always share one visibility; components not listed
     * here keep the hidden state set in initNaviView.
     */
    public void setViewUI(Boolean b) {
        try {
            if (!isInitSuccess || viewDrive == null) { return; }

            UIComponentConfig uiComponentConfig = viewDrive.getUIComponentConfig();
            uiComponentConfig.getConfig().put(UIComponentConfig.UIComponent.INFO_VIEW, b);
            uiComponentConfig.getConfig().put(UIComponentConfig.UIComponent.SPEED_VIEW_VIEW, b);
            uiComponentConfig.getConfig().put(UIComponentConfig.UIComponent.TRAFFIC_BAR_VIEW, b);
            uiComponentConfig.getConfig().put(UIComponentConfig.UIComponent.ENLARGE_INFO_VIEW, b);
            uiComponentConfig.getConfig().put(UIComponentConfig.UIComponent.GUIDE_LANE_VIEW, b);
            uiComponentConfig.getConfig().put(UIComponentConfig.UIComponent.ROUTE_EXPLAIN_VIEW, b);
            uiComponentConfig.getConfig().put(UIComponentConfig.UIComponent.SERVICE_AREA_VIEW, b);
            viewDrive.setUIComponentConfig(UIComponentConfig.builder(uiComponentConfig).build());
        }catch (Exception e){
            optExceptionInfoOut("setViewUI",  e);
        }
    }

    /**
     * Maps 1 to NIGHT and 2 to AUTO. Every other integer, including 0, selects DAY.
     */
    public void setDayNightMode(JSONObject object) {
        try {
            if (!isInitSuccess || object == null || navigatorDrive == null) { return; }

            NavDayNightMode mode;
            switch (object.getInteger(METHOD_CHANNEL_MAP_VALUE)) {
                case 1: mode = NavDayNightMode.NIGHT; break;
                case 2:mode = NavDayNightMode.AUTO; break;
                default: mode = NavDayNightMode.DAY; break;
            }

            navigatorDrive.setDayNightMode(mode);
        }catch (Exception e){
            optExceptionInfoOut("setDayNightMode",  e);
        }
    }

    /**
     * A value of 2 uses the end drawable for the destination marker. Both 1 and any other value
     * use the begin drawable. The second creator passed is a NullBitmapCreator.
     */
    public void setOnlineCarHailingType(JSONObject object){
        try {
            if (!isInitSuccess || object == null || layerDrive == null) { return; }

            RouteMarkerStyleConfig routeMarkerStyleConfig;
            Integer t = object.getInteger(METHOD_CHANNEL_MAP_VALUE);
            switch (t) {
                case 1:
                    routeMarkerStyleConfig =
                            RouteMarkerStyleConfig.builder()
                                    .setDefaultMarkerOfDest(
                                            new BitmapCreator.DirectBitmapCreator(getBitmap(R.drawable.begin)),
                                            new BitmapCreator.NullBitmapCreator())
                                    .build();
                    break;
                case 2:
                    routeMarkerStyleConfig =
                            RouteMarkerStyleConfig.builder()
                                    .setDefaultMarkerOfDest(
                                            new BitmapCreator.DirectBitmapCreator(getBitmap(R.drawable.end)),
                                            new BitmapCreator.NullBitmapCreator())
                                    .build();
                    break;
                default:
                    routeMarkerStyleConfig =
                            RouteMarkerStyleConfig.builder()
                                    .setDefaultMarkerOfDest(
                                            new BitmapCreator.DirectBitmapCreator(getBitmap(R.drawable.begin)),
                                            new BitmapCreator.NullBitmapCreator())
                                    .build();
                    break;
            }

            layerDrive.setRouteMarkerStyleConfig(routeMarkerStyleConfig);
        }catch (Exception e){
            optExceptionInfoOut("setOnlineCarHailingType",  e);
        }
    }

    /**
     * A value of 1 selects normal speech at full volume. Any other value selects silent mode and
     * also sets the player's volume to 0, when the player is a TTSPlayer.
     */
    public void setNaviAttribute(JSONObject object){
        try {
            if (!isInitSuccess || object == null || navigatorDrive == null) { return; }

            Boolean b = object.getInteger(METHOD_CHANNEL_MAP_VALUE) == 1;
            navigatorDrive.setTTSMode(b? NavTTSMode.MODE_TTS_NORMAL : NavTTSMode.MODE_TTS_SILENT);

            NavigatorTTSPlayer ttsPlayer = navigatorDrive.getTTSPlayer();
            if(ttsPlayer instanceof  TTSPlayer) {
                ((TTSPlayer)ttsPlayer).setVolume(b? 1.0f : 0f);
            }
        }catch (Exception e){
            optExceptionInfoOut("setNaviAttribute",  e);
        }
    }

    /**
     * Plans the last requested route again with the end {lat, lon} given here.
     */
    public void changeEndPoint(JSONObject object){
        try {
            lastRequestRoute.end = JSON.toJavaObject(object, LatLon.class);
            requestRoute((JSONObject) JSON.toJSON(lastRequestRoute));
        }catch (Exception e){
            optExceptionInfoOut("changeEndPoint",  e);
        }
    }

    /**
     * Plans the last requested route again with the way points {ways: [...]} given here.
     */
    public void changeWayPoints(JSONObject object){
        try {
            lastRequestRoute.ways = JSON.toJavaObject(object, NaviRequestRoute.class).ways;
            requestRoute((JSONObject) JSON.toJSON(lastRequestRoute));
        }catch (Exception e){
            optExceptionInfoOut("changeWayPoints",  e);
        }
    }

    /**
     * Builds a driving route request from the NaviRequestRoute fields (start, end, optional ways,
     * naviScene, routeID). The search is asynchronous: its result arrives in TCalcRouteCallback,
     * not through this method.
     */
    public void requestRoute(JSONObject object){
        try {
            if (!isInitSuccess || object == null || navigatorDrive == null) { return; }

            NaviRequestRoute naviRequestRoute = JSON.toJavaObject(object, NaviRequestRoute.class);
            lastRequestRoute = naviRequestRoute;
            NavSearchPoint s = new NavSearchPoint(naviRequestRoute.start.lat, naviRequestRoute.start.lon);
            NavSearchPoint e = new NavSearchPoint(naviRequestRoute.end.lat, naviRequestRoute.end.lon);

            ArrayList<NavSearchPoint> w = new ArrayList<NavSearchPoint>();
            // Waypoints keep the order they had in the incoming array. A null or empty array
            // yields an empty list.
            if (naviRequestRoute.ways != null && naviRequestRoute.ways.length > 0) {
                for (int i = 0; i < naviRequestRoute.ways.length; i++) {
                    LatLon ll = naviRequestRoute.ways[i];
                    w.add(new NavSearchPoint(ll.lat, ll.lon));
                }
            }

            DriveRoutePlanOptions.Builder builder = DriveRoutePlanOptions.Companion.newBuilder()
                    .naviScene(naviRequestRoute.naviScene);
            // routeID must be present, because calling isEmpty on null throws and aborts the
            // request with an error report. An empty string simply omits the initial route id.
            if(!naviRequestRoute.routeID.isEmpty()) { builder.initialRouteID(naviRequestRoute.routeID); }

            RoutePlanRequester requester =
                    RoutePlanRequester.Companion.newBuilder(NavRouteReqParam.TravelMode.TravelModeDriving)
                            .start(s)
                            .end(e)
                            .wayPoints(w)
                            .options(builder.build())
                            .build();
            navigatorDrive.searchRoute(requester, tCalcRouteCallback);
        }catch (Exception e){
            optExceptionInfoOut("requestRoute",  e);
        }
    }

    /**
     * Requires a non-empty routeID; otherwise it throws deliberately so the failure reaches
     * Flutter. When EmulatorNavi is 1, it switches on simulated movement along the route before
     * navigation starts.
     */
    public void startNavi(JSONObject object){
        try {
            if (!isInitSuccess || object == null || navigatorDrive == null) { return; }
            // getCurrNaviPoints reports SDK route ids under route_id. This method passes its
            // routeID string to the SDK unchanged.
            if (object.getString("routeID") == null || object.getString("routeID").isEmpty()) {  throw new Exception("route id is empty");  }

            // 模拟导航
            if (object.getInteger("EmulatorNavi") != null && object.getInteger("EmulatorNavi") == 1) {

                // Speed defaults to 60. A supplied value outside 20 to 120 also falls back to 60:
                // 150 becomes 60, while 100 is kept.
                int speed = 60;
                if (object.getInteger("EmulatorNaviSpeed") != null) {
                    speed = object.getInteger("EmulatorNaviSpeed");
                    if (speed < 20 || speed > 120) {
                        speed = 60;
                    }
                }
                // The simulator is configured and enabled before startNavigation is called, and
                // the flag records this for stopNavi and doDestroy.
                navigatorDrive.simulator()
                        .setConfig(
                                SimulatorConfig.builder(SimulatorConfig.Type.SIMULATE_LOCATIONS_ALONG_ROUTE)
                                        .setSimulateSpeed(speed)
                                        .build())
                        .setEnable(true);
                isEmulatorNavi = true;
            }

            navigatorDrive.startNavigation(object.getString("routeID"));

        }catch (Exception e){
            optExceptionInfoOut("startNavi",  e);
        }
    }

    /**
     * Repeats the stop and simulator-off steps of doDestroy but keeps the views, observers and
     * location listener, so a new route can be started afterwards.
     */
    public void stopNavi(){
        try {
            if (!isInitSuccess || navigatorDrive == null) { return; }

            // 关闭导航检查
            // 停止导航
            navigatorDrive.stopNavigation();
            // 如果导航结束后发现出现续航异常，可以检查一下是否没关模拟定位
            if (isEmulatorNavi) {
                navigatorDrive.simulator().setEnable(false);
                isEmulatorNavi = false;
            }
        }catch (Exception e){
            optExceptionInfoOut("stopNavi",  e);
        }

    }

    /**
     * Each missing or unknown field (key, lat, lon, or an imgName not in imgMap) makes the method
     * return without placing anything or reporting an error.
     */
    public void addMarker(JSONObject object){
        try {
            if (!isInitSuccess || object == null || layerDrive == null) { return; }

            String key = object.getString("key");
            if(key == null || key.isEmpty()) return;

            Double lat = object.getDouble("lat");
            Double lon = object.getDouble("lon");
            if(lat == null || lon == null) return;

            String imgName = object.getString("imgName");
            Integer rid = imgMap.get(imgName);
            if(rid == null) return;

            Float sx = object.getFloat("sx");
            Float sy = object.getFloat("sy");
            // Scaling falls back to half size for both axes when either factor is missing. For
            // example, sx 1.0 with no sy gives 0.5 and 0.5.
            if(sx == null || sy == null) { sx = 0.5f; sy = 0.5f; }

            Marker marker = layerDrive.getMapApi().addMarker(
                    new MarkerOptions(new LatLng(lat, lon))
                            .icon(BitmapDescriptorFactory.fromBitmap(getBitmap(rid, sx, sy)))
                            .infoWindowEnable(false)
            );
            // Every marker placed here is filed under the DefMarker ordinal, so clearMarker with
            // that type number removes all of them.
            MapElementManagement<Marker>.Element element = markerMEM.newElement(
                    object.getString("key"),
                    marker.getId(),
                    MapObjectClearType.DefMarker.ordinal(),
                    marker
            );
            markerMEM.addElement(element);
        }catch (Exception e){
            optExceptionInfoOut("addMarker",  e);
        }
    }

    /**
     * No argument removes every tracked marker. A non-empty key removes that one marker, if
     * present. An empty or missing key together with a type removes all markers of that type. An
     * empty key with no type does nothing. In each case the map marker is removed before its
     * bookkeeping entry.
     */
    public void clearMarker(JSONObject object){
        try{
            if (!isInitSuccess) { return; }

            if(object == null) {
                for (MapElementManagement<Marker>.Element element: markerMEM.getAllE()) {
                    element.obj.remove();
                }
                markerMEM.clearElement();
            }else {
                String key = object.getString("key");
                Integer t = object.getInteger("type");
                if(key == null || key.isEmpty()) {
                    if(t != null) {
                        for (MapElementManagement<Marker>.Element element: markerMEM.getListE(t)) {
                            element.obj.remove();
                        }
                        markerMEM.clearElement(t);
                    }
                }else {
                    if(markerMEM.getE(key) != null) {
                        markerMEM.getE(key).obj.remove();
                        markerMEM.clearElement(key);
                    }
                }

            }
        }catch (Exception e){
            optExceptionInfoOut("clearMarker",  e);
        }
    }

    /**
     * Only logs the arguments it receives.
     */
    public void tempTest(JSONObject object){
        LogUtil.i(CLASS_NAME, "tempTest==>" + object);
    }

    /**
     * Wraps the argument map in a JSONObject and routes by method name. Arguments that are not a
     * Map throw ClassCastException here. Unknown method names are answered notImplemented and
     * every other call gets a null success once its handler has run.
     */
    @Override
    public void doMethodCall(MethodCall call, MethodChannel.Result result) {
        LogUtil.i(CLASS_NAME, "onMethodCall==>" + call.method + ", arguments==>" + call.arguments);
        JSONObject jsonObject = null;
        if(call.arguments != null) { jsonObject = new JSONObject((Map<String, Object>)call.arguments); }
        switch (call.method) {
            /* 业务方法 */
            case "tempTest":
                tempTest(jsonObject);
                break;
            // Acknowledges the call with a null success and performs no other work.
            case "mapLoad":
                result.success(null);
                return;
            case "requestRoute":
                requestRoute(jsonObject);
                break;
            case "startNavi":
                startNavi(jsonObject);
                break;
            case "stopNavi":
                stopNavi();
                break;
            /* 业务方法 */
            case "setViewUI":
                setViewUI(jsonObject);
                break;
            case "setDayNightMode":
                setDayNightMode(jsonObject);
                break;
            case "addMarker":
                addMarker(jsonObject);
                break;
            case "clearMarker":
                clearMarker(jsonObject);
                break;
            case "setOnlineCarHailingType":
                setOnlineCarHailingType(jsonObject);
                break;
            case "changeEndPoint":
                changeEndPoint(jsonObject);
                break;
            case "changeWayPoints":
                changeWayPoints(jsonObject);
                break;
            case "setNaviAttribute":
                setNaviAttribute(jsonObject);
                break;
            /* 业务方法 */
            default:
                LogUtil.w(CLASS_NAME, "onMethodCall, the methodId: " + call.method + ", not implemented");
                result.notImplemented();
                return;
        }
        result.success(null);
    }

    /**
     * The method ids registered come from Const.MethodIdsForMap.
     */
    @Override
    public String[] getRegisterMethodIdArray() {
        /* 可以在 registerMethodIDArray 中指定要注册的 MethodID 列表 */
        return Const.MethodIdsForMap;
    }

    /**
     * Forwards every SDK log event to Flutter as onNavLogEventTNaviListener, with its three raw
     * arguments under the keys i, s and s1.
     */
    private class TNaviLogObs implements NavigatorLogObserver {
        @Override
        public void onNavLogEvent(int i, String s, String s1) {
            try {
                Map<String, Object> args = new HashMap<String, Object>();
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("i", i);
                data.put("s", s);
                data.put("s1", s1);
                args.put(METHOD_CHANNEL_MAP_DATA, data);
                methodChannel.invokeMethod("onNavLogEventTNaviListener", args);
            }catch (Exception e){
                optExceptionInfoOut("onNavLogEvent",  e);
            }
        }
    }

    /**
     * Translates navigator callbacks into channel calls. Only day-night changes, waypoint arrival,
     * start, start failure, stop, route success, reroute success and failure, arrival, progress
     * data and matched location are forwarded; the other callbacks are left empty.
     */
    private class TNaviObs implements NavigatorDriveObserver {
        @Override
        public void onDayNightStatusChange(NavDayNightStatus navDayNightStatus) {
            try {
                Map<String, Object> args = new HashMap<String, Object>();
                // The status is sent as its String.valueOf text, not as a number.
                args.put(METHOD_CHANNEL_MAP_DATA, String.valueOf(navDayNightStatus));
                methodChannel.invokeMethod("onDayNightModeTNaviViewListener", args);
            }catch (Exception e){
                optExceptionInfoOut("onDayNightStatusChange",  e);
            }
        }

        @Override
        public void onNavigationDataReady(String s, boolean b) {

        }

        @Override
        public void onPlayTTS(NavTTSInfo navTTSInfo) {

        }

        @Override
        public void onGPSStatusChanged(NavGpsStatusInfo navGpsStatusInfo) {

        }

        @Override
        public void onTtsModeChange(NavTTSMode navTTSMode) {

        }

        @Override
        public void onShowEnlargedMap(NavEnlargedMapInfo navEnlargedMapInfo) {

        }

        @Override
        public void onHideEnlargedMap() {

        }

        @Override
        public void onWillShowLaneGuide(NavLaneInfo navLaneInfo) {

        }

        @Override
        public void onArriveWaypoint(NavWaypoint navWaypoint) {
            try {
                Map<String, Object> args = new HashMap<String, Object>();
                // Sends the index of the reached waypoint as a string, for example "1".
                args.put(METHOD_CHANNEL_MAP_DATA, String.valueOf(navWaypoint.getRoutePoint().getPointIndex()));
                methodChannel.invokeMethod("onPassedWayPointTNaviListener", args);
            }catch (Exception e){
                optExceptionInfoOut("onArriveWaypoint",  e);
            }
        }

        @Override
        public void onHideLaneGuide() {

        }

        @Override
        public void onUpdateParallelRoad(NavParallelRoadStatus navParallelRoadStatus) {

        }

        @Override
        public void onEnterIdleSection(NavIdleSectionInfo navIdleSectionInfo) {

        }

        @Override
        public void onDidStartNavigation() {
            try {
                // Start and stop notifications carry no arguments.
                methodChannel.invokeMethod("onStartNaviTNaviListener", null);
            }catch (Exception e){
                optExceptionInfoOut("onDidStartNavigation",  e);
            }
        }

        @Override
        public void onDidStartNavigationFail(String s, NavNavigationStartFail navNavigationStartFail) {
            try {
                Map<String, Object> args = new HashMap<String, Object>();
                Map<String, Object> data = new HashMap<String, Object>();
                // Sends the failing route id string along with the SDK failure code and message.
                data.put("s", s);
                data.put("code", navNavigationStartFail.getCode());
                data.put("msg", navNavigationStartFail.getMessage());
                args.put(METHOD_CHANNEL_MAP_DATA, data);
                methodChannel.invokeMethod("onDidStartNavigationFailTNaviListener", args);
            }catch (Exception e){
                optExceptionInfoOut("onDidStartNavigationFail",  e);
            }
        }

        @Override
        public void onDidStopNavigation() {
            try {
                methodChannel.invokeMethod("onStopNaviTNaviListener", null);
            }catch (Exception e){
                optExceptionInfoOut("onDidStopNavigation",  e);
            }
        }

        @Override
        public void onMainRouteDidChange(String s, int i) {}

        @Override
        public void onRecommendRouteInfo(NavRecommendRouteInfo navRecommendRouteInfo) {

        }

        @Override
        public void onAddAlternativeRoutes(List<NavDriveRoute> list) {

        }

        @Override
        public void onDeleteAlternativeRoutes(List<String> list) {

        }

        @Override
        public void onRouteRequestDidSucceed(NavDriveRoutePlan navDriveRoutePlan) {
            try {
                Map<String, Object> args = new HashMap<String, Object>();
                // Only the first route of the plan is forwarded. An empty route list throws, and
                // the error is reported instead.
                args.put(METHOD_CHANNEL_MAP_DATA, getCurrNaviPoints(navDriveRoutePlan.getRoutes().get(0)));
                methodChannel.invokeMethod("onRouteRequestDidSucceedTNaviListener", args);
            }catch (Exception e){
                optExceptionInfoOut("onRouteRequestDidSucceed",  e);
            }
        }

        @Override
        public void onRerouteDidSucceed(int i, NavDriveRoutePlan navDriveRoutePlan) {
            try {
                Map<String, Object> args = new HashMap<String, Object>();
                // Same payload shape as an initial route success, but sent under a different
                // method name.
                args.put(METHOD_CHANNEL_MAP_DATA, getCurrNaviPoints(navDriveRoutePlan.getRoutes().get(0)));
                methodChannel.invokeMethod("onRecalculateSuccessTNaviListener", args);
            }catch (Exception e){
                optExceptionInfoOut("onRerouteDidSucceed",  e);
            }
        }

        @Override
        public void onRerouteDidFail(int i, NavError navError) {
            try {
                Map<String, Object> args = new HashMap<String, Object>();
                Map<String, Object> data = new HashMap<String, Object>();
                // Sends the callback's integer argument along with the SDK error code and message.
                data.put("i", i);
                data.put("code", navError.getErrorCode());
                data.put("msg", navError.getMessage());
                args.put(METHOD_CHANNEL_MAP_DATA, data);
                methodChannel.invokeMethod("onRecalculateFailureTNaviListener", args);
            }catch (Exception e){
                optExceptionInfoOut("onRerouteDidFail",  e);
            }
        }

        @Override
        public void onUpdateRouteTraffic(List<NavDriveRouteData> list) {

        }

        @Override
        public void onRerouteDidInFence(int i) {

        }

        @Override
        public void onTollStationInfoUpdate(NavTollStationInfo navTollStationInfo) {

        }

        @Override
        public void onTrafficJamInfoUpdate(NavTrafficJamInfo navTrafficJamInfo) {

        }

        @Override
        public void onCameraInfoUpdate(List<NavCameraInfo> list) {

        }

        @Override
        public void onWillArriveDestination() {
            try {
                // Fires on the SDK's will-arrive event, although the Flutter method name says
                // arrived.
                methodChannel.invokeMethod("onArrivedDestinationTNaviListener", null);
            }catch (Exception e){
                optExceptionInfoOut("onWillArriveDestination",  e);
            }
        }

        @Override
        public void onNavDataInfoUpdate(NavDriveDataInfo navDriveDataInfo) {
            try {
                Map<String, Object> data = new HashMap<String, Object>();
                // Remaining distance and time of the main route are sent as strings, as returned
                // by the SDK without unit conversion.
                data.put("distance", String.valueOf(navDriveDataInfo.getMainRouteData().getRemainingDist()));
                data.put("time", String.valueOf(navDriveDataInfo.getMainRouteData().getRemainingTime()));
                Map<String, Object> args = new HashMap<String, Object>();
                args.put(METHOD_CHANNEL_MAP_DATA, data);
                methodChannel.invokeMethod("onUpdateNavigationDataTNaviViewListener", args);
            }catch (Exception e){
                optExceptionInfoOut("onNavDataInfoUpdate",  e);
            }
        }

        @Override
        public void onStartRerouting(int i) {

        }

        @Override
        public void onNavLocationInfoUpdate(NavLocationInfo navLocationInfo) {
            try {
                // Uses the adsorbed location on the main route and copies every field into
                // TencentNaviUpLocation as a string.
                NavLocation navLocation = navLocationInfo.getMainRouteLocation().getAdsorbLocation();

                TencentNaviUpLocation location = new TencentNaviUpLocation();
                location.coordinate.latitude = String.valueOf(navLocation.getLatLng().getLatitude());
                location.coordinate.longitude = String.valueOf(navLocation.getLatLng().getLongitude());
                location.accuracy = String.valueOf(navLocation.getAccuracy());
                location.altitude = String.valueOf(navLocation.getAltitude());
                location.heading = String.valueOf(navLocation.getDirection());
                location.speed = String.valueOf(navLocation.getSpeed());
                location.timestamp = String.valueOf(navLocation.getTimestamp());
                location.isValid = String.valueOf(navLocationInfo.getMainRouteLocation().isValid());
                location.isMockGPS = String.valueOf(navLocation.isSimulated());
                location.provider = String.valueOf(navLocation.getProvider());

                Map<String, Object> args = new HashMap<String, Object>();
                // The object is serialised to JSON text with fastjson and parsed back into a JSON
                // map, so the channel codec receives plain maps instead of a custom class.
                args.put(METHOD_CHANNEL_MAP_DATA, JSON.parse(JSON.toJSONString(location)));
                methodChannel.invokeMethod("onUpdateAttachedLocationTNaviListener", args);
            }catch (Exception e){
                optExceptionInfoOut("onNavLocationInfoUpdate",  e);
            }
        }
    }

    /**
     * Receives the result of requestRoute's searchRoute call. An error takes precedence over a
     * plan, and only the first route of a successful plan is sent.
     */
    private class TCalcRouteCallback implements DriveRoutePlanRequestCallback {
        @Override
        public void onResultCallback(NavRoutePlan<NavDriveRoute> navRoutePlan, NavError navError) {
            try {
                if (navError != null) {
                    Map<String, Object> args = new HashMap<String, Object>();
                    // Failure is sent as a single "code,message" string rather than a map.
                    args.put(METHOD_CHANNEL_MAP_DATA, navError.getErrorCode().toString() + "," + navError.getMessage());
                    methodChannel.invokeMethod("onCalcRouteFailureTNaviSearchListener", args);
                    return;
                }

                // When both the error and the plan are null, nothing is sent to Flutter.
                if (navRoutePlan != null) {
                    Map<String, Object> args = new HashMap<String, Object>();
                    args.put(METHOD_CHANNEL_MAP_DATA, getCurrNaviPoints(navRoutePlan.getRoutes().get(0)));
                    methodChannel.invokeMethod("onCalcRouteSuccessTNaviSearchListener", args);
                }
            }catch (Exception e){
                optExceptionInfoOut("onResultCallback",  e);
            }
        }
    }
}
