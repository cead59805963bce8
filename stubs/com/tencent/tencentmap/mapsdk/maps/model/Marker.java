/*
 * Stand-in for the Tencent map SDK (a renderer that can't run here): a marker on the map.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class Marker extends MapOverlay {
    private LatLng position;
    private final float anchorV;
    private BitmapDescriptor icon;
    private String title;
    private String snippet;
    private float rotation;
    private float zIndex;
    private boolean clickable = true;
    private boolean infoWindowEnable;
    private ScaleAnimation animation;

    public Marker(MarkerOptions options, List<MapOverlay> overlays) {
        super(overlays);
        position = options.position;
        anchorV = options.anchorY;
        icon = options.icon;
        title = options.title;
        rotation = options.rotation;
        zIndex = options.zIndex;
        infoWindowEnable = options.infoWindowEnable;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
    }

    public void setAnimation(ScaleAnimation animation) {
        this.animation = animation;
    }

    public void startAnimation() {
    }
}
