/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): route request parameters; only the travel mode is named.
 */
package com.tencent.navix.api.model;

public class NavRouteReqParam {
    public enum TravelMode {
        TravelModeDriving
    }
}
