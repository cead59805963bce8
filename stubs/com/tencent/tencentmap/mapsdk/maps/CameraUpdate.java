/*
 * Stand-in for the Tencent map SDK (a renderer that can't run here): a camera change, to a
 * position or to the centre of some bounds.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

public class CameraUpdate {
    final CameraPosition position;
    final LatLngBounds bounds;
    final int[] padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int[] padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(CameraPosition current) {
        if (position != null) {
            return position;
        }
        return new CameraPosition(bounds.getCenter(), current.zoom, current.tilt, current.bearing);
    }
}
