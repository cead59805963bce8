/*
 * Stand-in for the Tencent map SDK (a renderer that can't run here): a circle on the map.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class Circle extends MapOverlay {
    private final CircleOptions options;

    public Circle(CircleOptions options, List<MapOverlay> overlays) {
        super(overlays);
        this.options = options;
    }

    public double getRadius() {
        return options.radius;
    }
}
