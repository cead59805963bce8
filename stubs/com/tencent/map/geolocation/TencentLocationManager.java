/*
 * Stand-in for the Tencent location SDK's manager, one per application. Location is a device:
 * each listener gets the fixes of Android's GPS provider at its request's interval, and a
 * disabled provider as a failed fix.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    public static final int ERROR_OK = 0;
    public static final int ERROR_PROVIDER_DISABLED = 1;

    private static TencentLocationManager instance;

    private final Context context;
    private final LocationManager locationManager;
    private final Map<TencentLocationListener, LocationListener> bridges = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new TencentLocationManager(app);
        }
        return instance;
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        removeUpdates(listener);
        LocationListener bridge = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new TencentLocation(location), ERROR_OK, "OK");
            }

            @Override
            public void onProviderDisabled(String provider) {
                listener.onLocationChanged(null, ERROR_PROVIDER_DISABLED, provider + " provider disabled");
            }
        };
        bridges.put(listener, bridge);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0, bridge, Looper.getMainLooper());
        return ERROR_OK;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener bridge = bridges.remove(listener);
        if (bridge != null) {
            locationManager.removeUpdates(bridge);
        }
    }
}
