/*
 * Stand-in for the Tencent navigation SDK's location API: each observer gets the device's fixes
 * through TencentLocationManager at its interval, wrapped as TencentGeoLocation with the fix's
 * status and reason.
 */
package com.tencent.navix.api.location;

import android.content.Context;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.HashMap;
import java.util.Map;

public class LocationApi {
    private final Context context;
    private final Map<GeoLocationObserver, TencentLocationListener> listeners = new HashMap<>();

    public LocationApi(Context context) {
        this.context = context;
    }

    public void addLocationObserver(GeoLocationObserver observer, int intervalMs) {
        TencentLocationListener listener = new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                observer.onGeoLocationChanged(new TencentGeoLocation(location, error, reason));
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }

            @Override
            public void onGnssInfoChanged(Object gnssInfo) {
            }

            @Override
            public void onNmeaMsgChanged(String nmea) {
            }
        };
        listeners.put(observer, listener);
        TencentLocationManager.getInstance(context)
                .requestLocationUpdates(TencentLocationRequest.create().setInterval(intervalMs), listener);
    }

    public void removeLocationObserver(GeoLocationObserver observer) {
        TencentLocationListener listener = listeners.remove(observer);
        if (listener != null) {
            TencentLocationManager.getInstance(context).removeUpdates(listener);
        }
    }
}
