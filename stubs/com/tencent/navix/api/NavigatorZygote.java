/*
 * Stand-in for the Tencent navigation SDK's entry point: one per application. It records the
 * configuration and the start, and gives the location API, which hands on the device's fixes, the
 * drive navigator and new navigation layers.
 */
package com.tencent.navix.api;

import android.content.Context;

import com.tencent.navix.api.layer.NavigatorLayerRootDrive;
import com.tencent.navix.api.location.LocationApi;
import com.tencent.navix.api.navigator.NavigatorDrive;

public class NavigatorZygote {
    private static NavigatorZygote instance;

    private final Context context;
    private final LocationApi locationApi;
    private final NavigatorDrive navigatorDrive;
    private NavigatorConfig config;
    private boolean started;

    private NavigatorZygote(Context context) {
        this.context = context;
        locationApi = new LocationApi(context);
        navigatorDrive = new NavigatorDrive(locationApi);
    }

    public static synchronized NavigatorZygote with(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new NavigatorZygote(app);
        }
        return instance;
    }

    public void init(NavigatorConfig config) {
        this.config = config;
    }

    public void start() {
        started = true;
    }

    public NavigatorConfig getConfig() {
        return config;
    }

    public boolean isStarted() {
        return started;
    }

    public LocationApi locationApi() {
        return locationApi;
    }

    public <T> T navigator(Class<T> type) {
        return type.cast(navigatorDrive);
    }

    public <T> T view(Class<T> type) {
        return type.cast(new NavigatorLayerRootDrive(context));
    }
}
