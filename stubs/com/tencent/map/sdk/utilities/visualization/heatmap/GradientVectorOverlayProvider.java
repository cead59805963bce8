/*
 * Stand-in for the Tencent map SDK's visualisation utilities (drawn by a renderer that can't run here): a gradient heat map drawn as vectors, kept as given.
 */
package com.tencent.map.sdk.utilities.visualization.heatmap;

import com.tencent.map.sdk.utilities.visualization.datamodels.WeightedLatLng;
import com.tencent.tencentmap.mapsdk.maps.model.VectorOverlayProvider;

import java.util.List;

public class GradientVectorOverlayProvider extends VectorOverlayProvider {
    private boolean enable3D;
    private List<WeightedLatLng> data;
    private int radius;
    private int animateDuration;
    private float opacity;
    private int[] colors;
    private float[] startPoints;

    public void enable3D(boolean enable) {
        enable3D = enable;
    }

    public void weightedData(List<WeightedLatLng> data) {
        this.data = data;
    }

    public void radius(int radius) {
        this.radius = radius;
    }

    public void setAnimateDuration(int duration) {
        animateDuration = duration;
    }

    public void opacity(float opacity) {
        this.opacity = opacity;
    }

    public void gradient(int[] colors, float[] startPoints) {
        this.colors = colors;
        this.startPoints = startPoints;
    }
}
