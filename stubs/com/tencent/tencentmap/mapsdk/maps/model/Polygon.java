/*
 * Stand-in for the Tencent map SDK (a renderer that can't run here): a polygon on the map.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class Polygon extends MapOverlay {
    private final PolygonOptions options;

    public Polygon(PolygonOptions options, List<MapOverlay> overlays) {
        super(overlays);
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }
}
