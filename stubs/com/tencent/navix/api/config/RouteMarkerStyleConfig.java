/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): how the route's destination marker is drawn, kept as given.
 */
package com.tencent.navix.api.config;

public class RouteMarkerStyleConfig {
    private final BitmapCreator destMarker;
    private final BitmapCreator destMarkerLabel;

    private RouteMarkerStyleConfig(BitmapCreator destMarker, BitmapCreator destMarkerLabel) {
        this.destMarker = destMarker;
        this.destMarkerLabel = destMarkerLabel;
    }

    public static Builder builder() {
        return new Builder();
    }

    public BitmapCreator getDefaultMarkerOfDest() {
        return destMarker;
    }

    public static class Builder {
        private BitmapCreator destMarker, destMarkerLabel;

        public Builder setDefaultMarkerOfDest(BitmapCreator marker, BitmapCreator label) {
            destMarker = marker;
            destMarkerLabel = label;
            return this;
        }

        public RouteMarkerStyleConfig build() {
            return new RouteMarkerStyleConfig(destMarker, destMarkerLabel);
        }
    }
}
