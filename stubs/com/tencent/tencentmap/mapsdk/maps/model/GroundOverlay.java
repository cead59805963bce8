/*
 * Stand-in for the Tencent map SDK (a renderer that can't run here): an image laid on the map.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class GroundOverlay extends MapOverlay {
    public GroundOverlay(GroundOverlayOptions options, List<MapOverlay> overlays) {
        super(overlays);
    }
}
