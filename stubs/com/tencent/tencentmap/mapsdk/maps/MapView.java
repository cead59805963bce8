/*
 * Stand-in for the Tencent map SDK (a renderer that can't run here): the view that shows a map.
 * It follows its host's lifecycle calls.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final TencentMap map = new TencentMap();
    private String state = "created";

    public MapView(Context context) {
        super(context);
    }

    public TencentMap getMap() {
        return map;
    }

    public String getState() {
        return state;
    }

    public void onStart() {
        state = "started";
    }

    public void onResume() {
        state = "resumed";
    }

    public void onPause() {
        state = "paused";
    }

    public void onStop() {
        state = "stopped";
    }

    public void onDestroy() {
        state = "destroyed";
    }
}
