/*
 * Stand-in for the Tencent navigation SDK's location observer: receives each fix as a
 * TencentGeoLocation.
 */
package com.tencent.navix.api.location;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;

public abstract class GeoLocationObserver {
    public void onGeoLocationChanged(TencentGeoLocation location) {
    }
}
