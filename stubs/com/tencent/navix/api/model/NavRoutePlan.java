/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): the routes of one plan.
 */
package com.tencent.navix.api.model;

import java.util.List;

public class NavRoutePlan<T> {
    private final List<T> routes;

    public NavRoutePlan(List<T> routes) {
        this.routes = routes;
    }

    public List<T> getRoutes() {
        return routes;
    }
}
