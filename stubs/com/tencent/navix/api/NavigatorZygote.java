/*
 * Stand-in for the Tencent navigation SDK's entry point: one per application. It records the
 * configuration and the start, and gives the location API, which hands on the device's fixes.
 */
package com.tencent.navix.api;

import android.content.Context;

import com.tencent.navix.api.location.LocationApi;

public class NavigatorZygote {
    private static NavigatorZygote instance;

    private final Context context;
    private final LocationApi locationApi;
    private NavigatorConfig config;
    private boolean started;

    private NavigatorZygote(Context context) {
        this.context = context;
        locationApi = new LocationApi(context);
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
}
