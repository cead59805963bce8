/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): where the car is, matched to the main route.
 */
package com.tencent.navix.api.model;

public class NavLocationInfo {

    public static class RouteLocation {
        private final NavLocation adsorbLocation;
        private final boolean valid;

        public RouteLocation(NavLocation adsorbLocation, boolean valid) {
            this.adsorbLocation = adsorbLocation;
            this.valid = valid;
        }

        public NavLocation getAdsorbLocation() {
            return adsorbLocation;
        }

        public boolean isValid() {
            return valid;
        }
    }

    private final RouteLocation mainRouteLocation;

    public NavLocationInfo(RouteLocation mainRouteLocation) {
        this.mainRouteLocation = mainRouteLocation;
    }

    public RouteLocation getMainRouteLocation() {
        return mainRouteLocation;
    }
}
