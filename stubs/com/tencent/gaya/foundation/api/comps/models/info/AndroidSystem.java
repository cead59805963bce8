/*
 * Stand-in for the gaya SDK's foundation API (the host SDK that loads this component, not part of this code): facts about the Android system; only the network type is named.
 */
package com.tencent.gaya.foundation.api.comps.models.info;

public class AndroidSystem {
    public enum NetworkType {
        NONE, WIFI, MOBILE
    }
}
