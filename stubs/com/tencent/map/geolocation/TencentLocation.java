/*
 * Stand-in for the Tencent location SDK's fix, converted field by field from an Android Location.
 * A device fix is WGS84 and carries no address, city or POI.
 */
package com.tencent.map.geolocation;

import android.location.Location;

public class TencentLocation {
    public static final int COORDINATE_TYPE_WGS84 = 0;

    private final Location location;

    public TencentLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getAccuracy() {
        return location.getAccuracy();
    }

    public double getAltitude() {
        return location.getAltitude();
    }

    public float getBearing() {
        return location.getBearing();
    }

    public float getSpeed() {
        return location.getSpeed();
    }

    public long getTime() {
        return location.getTime();
    }

    public String getAddress() {
        return null;
    }

    public String getCityPhoneCode() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public String getName() {
        return null;
    }

    public int getCoordinateType() {
        return COORDINATE_TYPE_WGS84;
    }

    /**
     * The number of satellites in the fix, where the device reports it.
     */
    public int getGPSRssi() {
        return location.getExtras() == null ? 0 : location.getExtras().getInt("satellites");
    }

    public String getSourceProvider() {
        return location.getProvider();
    }

    public String getProvider() {
        return location.getProvider();
    }
}
