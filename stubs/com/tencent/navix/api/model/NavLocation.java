/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): a location on (or off) the route.
 */
package com.tencent.navix.api.model;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class NavLocation {
    private final LatLng latLng;
    private final float accuracy;
    private final double altitude;
    private final float direction;
    private final float speed;
    private final long timestamp;
    private final boolean simulated;
    private final String provider;

    public NavLocation(LatLng latLng, float accuracy, double altitude, float direction, float speed,
                       long timestamp, boolean simulated, String provider) {
        this.latLng = latLng;
        this.accuracy = accuracy;
        this.altitude = altitude;
        this.direction = direction;
        this.speed = speed;
        this.timestamp = timestamp;
        this.simulated = simulated;
        this.provider = provider;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getDirection() {
        return direction;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSimulated() {
        return simulated;
    }

    public String getProvider() {
        return provider;
    }
}
