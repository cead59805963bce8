/*
 * Stand-in for the Tencent map SDK's visualisation utilities (drawn by a renderer that can't run here): the tiles of a heat map, kept as built.
 */
package com.tencent.map.sdk.utilities.heatmap;

import com.tencent.map.sdk.utilities.visualization.datamodels.WeightedLatLng;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.TileProvider;

import java.util.List;

public class HeatMapTileProvider implements TileProvider {
    private final List<WeightedLatLng> data;
    private final Gradient gradient;
    private final double opacity;
    private final int radius;

    private HeatMapTileProvider(Builder builder) {
        data = builder.data;
        gradient = builder.gradient;
        opacity = builder.opacity;
        radius = builder.radius;
    }

    public List<WeightedLatLng> getData() {
        return data;
    }

    public static class Builder {
        private List<WeightedLatLng> data;
        private Gradient gradient;
        private double opacity;
        private int radius;

        public Builder weightedData(List<WeightedLatLng> data) {
            this.data = data;
            return this;
        }

        public Builder gradient(Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public Builder opacity(double opacity) {
            this.opacity = opacity;
            return this;
        }

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public HeatMapTileProvider build(TencentMap map) {
            return new HeatMapTileProvider(this);
        }
    }
}
