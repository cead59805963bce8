/*
 * Stand-in for the Tencent route search service (a server that can't be reached here): a driving route request.
 */
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DrivingParam {

    public enum Policy {
        LEAST_TIME, PICKUP, TRIP
    }

    public LatLng from;
    public LatLng to;
    public final List<LatLng> wayPoints = new ArrayList<>();
    public Policy policy = Policy.LEAST_TIME;
    public boolean trafficSpeed;
    public int multRoute;

    public DrivingParam from(LatLng from) {
        this.from = from;
        return this;
    }

    public DrivingParam to(LatLng to) {
        this.to = to;
        return this;
    }

    public DrivingParam addWayPoints(List<LatLng> points) {
        if (points != null) {
            wayPoints.addAll(points);
        }
        return this;
    }

    public DrivingParam policy(Policy policy) {
        this.policy = policy;
        return this;
    }

    public DrivingParam trafficSpeed(boolean trafficSpeed) {
        this.trafficSpeed = trafficSpeed;
        return this;
    }

    public DrivingParam setMultRoute(int multRoute) {
        this.multRoute = multRoute;
        return this;
    }
}
