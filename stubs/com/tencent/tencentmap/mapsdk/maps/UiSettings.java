/*
 * Stand-in for the Tencent map SDK (a renderer that can't run here): the map's gesture and
 * control switches, kept as given.
 */
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    private boolean rotateGestures = true, tiltGestures = true, scaleView = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setScaleViewEnabled(boolean enabled) {
        scaleView = enabled;
    }
}
