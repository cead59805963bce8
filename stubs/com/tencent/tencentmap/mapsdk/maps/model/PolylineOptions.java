/*
 * Stand-in for the Tencent map SDK (a renderer that can't run here): how a polyline is drawn.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width;
    private float alpha = 1f;
    private int color;
    private int[] colors;
    private int[] colorIndexes;
    private int lineType;
    private boolean lineCap, arrow, gradient;
    private int arrowSpacing;
    private BitmapDescriptor arrowTexture;
    private float zIndex;

    public PolylineOptions addAll(List<LatLng> points) {
        this.points.addAll(points);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public float getAlpha() {
        return alpha;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions colors(int[] colors, int[] indexes) {
        this.colors = colors;
        this.colorIndexes = indexes;
        return this;
    }

    public int[] getColors() {
        return colors;
    }

    public PolylineOptions gradient(boolean gradient) {
        this.gradient = gradient;
        return this;
    }

    public PolylineOptions lineType(int lineType) {
        this.lineType = lineType;
        return this;
    }

    public PolylineOptions lineCap(boolean lineCap) {
        this.lineCap = lineCap;
        return this;
    }

    public PolylineOptions arrow(boolean arrow) {
        this.arrow = arrow;
        return this;
    }

    public PolylineOptions arrowSpacing(int spacing) {
        arrowSpacing = spacing;
        return this;
    }

    public PolylineOptions arrowTexture(BitmapDescriptor texture) {
        arrowTexture = texture;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
