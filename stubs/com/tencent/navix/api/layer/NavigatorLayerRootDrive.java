/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): the navigation layer. Its view hosts a stand-in map, whose TencentMap is getMapApi(), and
 * the view layers added to it; locator and route-marker styles and traffic are kept as given.
 */
package com.tencent.navix.api.layer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.navix.api.config.LocatorStyleConfig;
import com.tencent.navix.api.config.RouteMarkerStyleConfig;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;

public class NavigatorLayerRootDrive {
    private final FrameLayout view;
    private final TextureMapView mapView;
    private LocatorStyleConfig locatorStyleConfig;
    private RouteMarkerStyleConfig routeMarkerStyleConfig;
    private boolean trafficEnabled;

    public NavigatorLayerRootDrive(Context context) {
        view = new FrameLayout(context);
        mapView = new TextureMapView(context);
        view.addView(mapView);
    }

    public View getView() {
        return view;
    }

    public TencentMap getMapApi() {
        return mapView.getMap();
    }

    public TextureMapView getMapView() {
        return mapView;
    }

    public void addViewLayer(View layer) {
        view.addView(layer);
    }

    public void removeViewLayer(View layer) {
        view.removeView(layer);
    }

    public void setLocatorStyleConfig(LocatorStyleConfig config) {
        locatorStyleConfig = config;
    }

    public void setRouteMarkerStyleConfig(RouteMarkerStyleConfig config) {
        routeMarkerStyleConfig = config;
    }

    public RouteMarkerStyleConfig getRouteMarkerStyleConfig() {
        return routeMarkerStyleConfig;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void onDestroy() {
        mapView.onDestroy();
    }
}
