/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): the driving routes of one plan.
 */
package com.tencent.navix.api.model;

import java.util.List;

public class NavDriveRoutePlan extends NavRoutePlan<NavDriveRoute> {
    public NavDriveRoutePlan(List<NavDriveRoute> routes) {
        super(routes);
    }
}
