/*
 * Stand-in for the Tencent map SDK (a renderer that can't run here): what every overlay a map
 * keeps shares, a unique id and remove(), which takes it off the map.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public abstract class MapOverlay {
    private static int nextId;

    private final String id;
    private final List<MapOverlay> overlays;

    protected MapOverlay(List<MapOverlay> overlays) {
        this.id = getClass().getSimpleName() + "_" + (++nextId);
        this.overlays = overlays;
        overlays.add(this);
    }

    public String getId() {
        return id;
    }

    public void remove() {
        overlays.remove(this);
    }
}
