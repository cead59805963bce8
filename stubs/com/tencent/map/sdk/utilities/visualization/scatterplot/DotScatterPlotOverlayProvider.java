/*
 * Stand-in for the Tencent map SDK's visualisation utilities (drawn by a renderer that can't run here): a dot scatter plot, kept as given.
 */
package com.tencent.map.sdk.utilities.visualization.scatterplot;

import com.tencent.map.sdk.utilities.visualization.datamodels.ScatterLatLng;
import com.tencent.tencentmap.mapsdk.maps.model.VectorOverlayProvider;

import java.util.List;

public class DotScatterPlotOverlayProvider extends VectorOverlayProvider {
    private List<ScatterLatLng> data;
    private float opacity;
    private int radius;
    private boolean animate, enable3D;
    private int[] colors;

    public void data(List<ScatterLatLng> data) {
        this.data = data;
    }

    public void opacity(float opacity) {
        this.opacity = opacity;
    }

    public void radius(int radius) {
        this.radius = radius;
    }

    public void animate(boolean animate) {
        this.animate = animate;
    }

    public void colors(int[] colors) {
        this.colors = colors;
    }

    public void enable3D(boolean enable) {
        enable3D = enable;
    }
}
