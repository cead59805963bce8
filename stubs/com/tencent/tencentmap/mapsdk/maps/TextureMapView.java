/*
 * Stand-in for the Tencent map SDK (a renderer that can't run here): the map view drawn in a
 * texture.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;

public class TextureMapView extends MapView {
    public TextureMapView(Context context) {
        super(context);
    }
}
