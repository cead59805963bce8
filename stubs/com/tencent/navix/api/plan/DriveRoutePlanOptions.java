/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): options of a driving route search.
 */
package com.tencent.navix.api.plan;

public class DriveRoutePlanOptions {
    public static final Companion Companion = new Companion();

    private final int naviScene;
    private final String initialRouteID;

    private DriveRoutePlanOptions(Builder builder) {
        naviScene = builder.naviScene;
        initialRouteID = builder.initialRouteID;
    }

    public static class Companion {
        public Builder newBuilder() {
            return new Builder();
        }
    }

    public static class Builder {
        private int naviScene;
        private String initialRouteID;

        public Builder naviScene(int naviScene) {
            this.naviScene = naviScene;
            return this;
        }

        public Builder initialRouteID(String routeId) {
            initialRouteID = routeId;
            return this;
        }

        public DriveRoutePlanOptions build() {
            return new DriveRoutePlanOptions(this);
        }
    }
}
