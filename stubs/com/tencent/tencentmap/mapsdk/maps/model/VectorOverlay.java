/*
 * Stand-in for the Tencent map SDK (a renderer that can't run here): a vector overlay on the map.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class VectorOverlay extends MapOverlay {
    private final VectorOverlayProvider provider;
    private int zIndex;

    public VectorOverlay(VectorOverlayProvider provider, List<MapOverlay> overlays) {
        super(overlays);
        this.provider = provider;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }
}
