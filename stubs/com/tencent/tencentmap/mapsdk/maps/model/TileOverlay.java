/*
 * Stand-in for the Tencent map SDK (a renderer that can't run here): a tile layer on the map.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class TileOverlay extends MapOverlay {
    private final TileProvider tileProvider;
    private int zIndex;

    public TileOverlay(TileOverlayOptions options, List<MapOverlay> overlays) {
        super(overlays);
        tileProvider = options.tileProvider;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public void setZindex(int zIndex) {
        this.zIndex = zIndex;
    }
}
