/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): the traffic on the route points from getFrom to getTo.
 */
package com.tencent.navix.api.model;

public class NavRouteTrafficItem {

    public enum TrafficStatus {
        SMOOTH(0);

        private final int value;

        TrafficStatus(int value) {
            this.value = value;
        }

        public int asValue() {
            return value;
        }
    }

    private final int from;
    private final int to;
    private final TrafficStatus trafficStatus;

    public NavRouteTrafficItem(int from, int to, TrafficStatus trafficStatus) {
        this.from = from;
        this.to = to;
        this.trafficStatus = trafficStatus;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public TrafficStatus getTrafficStatus() {
        return trafficStatus;
    }
}
