/*
 * Stand-in for the Tencent map SDK (a renderer that can't run here): an image laid on the map.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public class GroundOverlayOptions {
    private BitmapDescriptor bitmap;
    private LatLng position;
    private float alpha, zIndex;

    public GroundOverlayOptions bitmap(BitmapDescriptor bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public GroundOverlayOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public GroundOverlayOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public GroundOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
