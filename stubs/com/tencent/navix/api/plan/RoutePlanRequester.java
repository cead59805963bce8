/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): a route search request: start, way points and end.
 */
package com.tencent.navix.api.plan;

import com.tencent.navix.api.model.NavRouteReqParam;
import com.tencent.navix.api.model.NavSearchPoint;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanRequester {
    public static final Companion Companion = new Companion();

    private final NavSearchPoint start;
    private final NavSearchPoint end;
    private final List<NavSearchPoint> wayPoints;
    private final DriveRoutePlanOptions options;

    private RoutePlanRequester(Builder builder) {
        start = builder.start;
        end = builder.end;
        wayPoints = builder.wayPoints;
        options = builder.options;
    }

    public NavSearchPoint getStart() {
        return start;
    }

    public NavSearchPoint getEnd() {
        return end;
    }

    public List<NavSearchPoint> getWayPoints() {
        return wayPoints;
    }

    public static class Companion {
        public Builder newBuilder(NavRouteReqParam.TravelMode travelMode) {
            return new Builder();
        }
    }

    public static class Builder {
        private NavSearchPoint start;
        private NavSearchPoint end;
        private List<NavSearchPoint> wayPoints = new ArrayList<>();
        private DriveRoutePlanOptions options;

        public Builder start(NavSearchPoint start) {
            this.start = start;
            return this;
        }

        public Builder end(NavSearchPoint end) {
            this.end = end;
            return this;
        }

        public Builder wayPoints(List<NavSearchPoint> wayPoints) {
            this.wayPoints = wayPoints;
            return this;
        }

        public Builder options(DriveRoutePlanOptions options) {
            this.options = options;
            return this;
        }

        public RoutePlanRequester build() {
            return new RoutePlanRequester(this);
        }
    }
}
