/*
 * Stand-in for the Tencent map SDK (a renderer that can't run here): what a vector overlay is
 * drawn from.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public abstract class VectorOverlayProvider {
}
