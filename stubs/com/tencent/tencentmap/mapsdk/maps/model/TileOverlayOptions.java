/*
 * Stand-in for the Tencent map SDK (a renderer that can't run here): a layer of tiles from a
 * provider.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public class TileOverlayOptions {
    TileProvider tileProvider;

    public TileOverlayOptions tileProvider(TileProvider provider) {
        tileProvider = provider;
        return this;
    }
}
