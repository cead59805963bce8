/*
 * Stand-in for the Tencent map SDK's visualisation utilities (drawn by a renderer that can't run here): a heat map's colours and where each begins.
 */
package com.tencent.map.sdk.utilities.heatmap;

public class Gradient {
    private final int[] colors;
    private final float[] startPoints;

    public Gradient(int[] colors, float[] startPoints) {
        this.colors = colors;
        this.startPoints = startPoints;
    }
}
