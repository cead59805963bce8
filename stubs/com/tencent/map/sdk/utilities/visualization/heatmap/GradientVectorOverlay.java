/*
 * Stand-in for the Tencent map SDK's visualisation utilities (drawn by a renderer that can't run here): a gradient heat map on the map.
 */
package com.tencent.map.sdk.utilities.visualization.heatmap;

import com.tencent.tencentmap.mapsdk.maps.model.MapOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.VectorOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.VectorOverlayProvider;

import java.util.List;

public class GradientVectorOverlay extends VectorOverlay {
    public GradientVectorOverlay(VectorOverlayProvider provider, List<MapOverlay> overlays) {
        super(provider, overlays);
    }
}
