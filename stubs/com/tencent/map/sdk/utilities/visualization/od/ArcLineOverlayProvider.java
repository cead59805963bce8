/*
 * Stand-in for the Tencent map SDK's visualisation utilities (drawn by a renderer that can't run here): animated arcs between pairs of points, kept as given.
 */
package com.tencent.map.sdk.utilities.visualization.od;

import com.tencent.map.sdk.utilities.visualization.datamodels.FromToLatLng;
import com.tencent.tencentmap.mapsdk.maps.model.VectorOverlayProvider;

import java.util.List;

public class ArcLineOverlayProvider extends VectorOverlayProvider {
    private List<FromToLatLng> data;
    private float width, opacity;
    private boolean enable3D;
    private int[] colors;
    private int animateColor, animateDuration, highlightDuration;

    public ArcLineOverlayProvider data(List<FromToLatLng> data) {
        this.data = data;
        return this;
    }

    public ArcLineOverlayProvider width(float width) {
        this.width = width;
        return this;
    }

    public ArcLineOverlayProvider opacity(float opacity) {
        this.opacity = opacity;
        return this;
    }

    public ArcLineOverlayProvider enable3D(boolean enable) {
        enable3D = enable;
        return this;
    }

    public ArcLineOverlayProvider gradient(int[] colors) {
        this.colors = colors;
        return this;
    }

    public ArcLineOverlayProvider animateColor(int color) {
        animateColor = color;
        return this;
    }

    public ArcLineOverlayProvider setAnimateDuration(int duration) {
        animateDuration = duration;
        return this;
    }

    public ArcLineOverlayProvider setHighlightDuration(int duration) {
        highlightDuration = duration;
        return this;
    }
}
