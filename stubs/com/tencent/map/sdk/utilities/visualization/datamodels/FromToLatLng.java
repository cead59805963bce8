/*
 * Stand-in for the Tencent map SDK's visualisation utilities (drawn by a renderer that can't run here): the two ends of an arc.
 */
package com.tencent.map.sdk.utilities.visualization.datamodels;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class FromToLatLng {
    public final LatLng from;
    public final LatLng to;

    public FromToLatLng(LatLng from, LatLng to) {
        this.from = from;
        this.to = to;
    }
}
