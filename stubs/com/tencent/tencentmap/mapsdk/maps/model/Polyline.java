/*
 * Stand-in for the Tencent map SDK (a renderer that can't run here): a polyline on the map.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class Polyline extends MapOverlay {
    private PolylineOptions options;

    public Polyline(PolylineOptions options, List<MapOverlay> overlays) {
        super(overlays);
        this.options = options;
    }

    public PolylineOptions getPolylineOptions() {
        return options;
    }

    public void setPolylineOptions(PolylineOptions options) {
        this.options = options;
    }
}
