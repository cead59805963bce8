/*
 * Stand-in for the Tencent location SDK's listener: a fix with its error code (0 is a good fix)
 * and reason.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);

    void onGnssInfoChanged(Object gnssInfo);

    void onNmeaMsgChanged(String nmea);
}
