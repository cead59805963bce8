/*
 * Stand-in for the Tencent map SDK (a renderer that can't run here): what gives a tile layer its
 * tiles.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public interface TileProvider {
}
