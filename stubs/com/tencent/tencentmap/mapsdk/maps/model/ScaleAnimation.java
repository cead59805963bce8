/*
 * Stand-in for the Tencent map SDK (a renderer that can't run here): a marker's scale animation,
 * kept as given.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public class ScaleAnimation {
    private final float fromX, toX, fromY, toY;
    private long duration;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
