/*
 * Stand-in for the Tencent map SDK's visualisation utilities (drawn by a renderer that can't run here): a scatter point with a weight.
 */
package com.tencent.map.sdk.utilities.visualization.datamodels;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class ScatterLatLng {
    public final LatLng point;
    public final double intensity;

    public ScatterLatLng(LatLng point, double intensity) {
        this.point = point;
        this.intensity = intensity;
    }
}
