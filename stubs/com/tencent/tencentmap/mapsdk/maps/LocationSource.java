/*
 * Stand-in for the Tencent map SDK (a renderer that can't run here): where the my-location layer
 * gets its fixes.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
