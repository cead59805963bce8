/*
 * Stand-in for the Tencent map SDK's visualisation utilities (drawn by a renderer that can't run here): animated arcs on the map.
 */
package com.tencent.map.sdk.utilities.visualization.od;

import com.tencent.tencentmap.mapsdk.maps.model.MapOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.VectorOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.VectorOverlayProvider;

import java.util.List;

public class ArcLineOverlay extends VectorOverlay {
    public ArcLineOverlay(VectorOverlayProvider provider, List<MapOverlay> overlays) {
        super(provider, overlays);
    }
}
