/*
 * Stand-in for the Tencent map SDK's visualisation utilities (drawn by a renderer that can't run here): a point with a weight.
 */
package com.tencent.map.sdk.utilities.visualization.datamodels;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class WeightedLatLng {
    public final LatLng point;
    public final double intensity;

    public WeightedLatLng(LatLng point, double intensity) {
        this.point = point;
        this.intensity = intensity;
    }
}
