/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): the answer to a route search, a plan or an error.
 */
package com.tencent.navix.api.plan;

import com.tencent.navix.api.model.NavDriveRoute;
import com.tencent.navix.api.model.NavError;
import com.tencent.navix.api.model.NavRoutePlan;

public interface DriveRoutePlanRequestCallback {
    void onResultCallback(NavRoutePlan<NavDriveRoute> plan, NavError error);
}
