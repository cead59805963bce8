/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): hears what the drive navigator does.
 */
package com.tencent.navix.api.observer;

import com.tencent.navix.api.model.NavCameraInfo;
import com.tencent.navix.api.model.NavDayNightStatus;
import com.tencent.navix.api.model.NavDriveDataInfo;
import com.tencent.navix.api.model.NavDriveRoute;
import com.tencent.navix.api.model.NavDriveRouteData;
import com.tencent.navix.api.model.NavDriveRoutePlan;
import com.tencent.navix.api.model.NavEnlargedMapInfo;
import com.tencent.navix.api.model.NavError;
import com.tencent.navix.api.model.NavGpsStatusInfo;
import com.tencent.navix.api.model.NavIdleSectionInfo;
import com.tencent.navix.api.model.NavLaneInfo;
import com.tencent.navix.api.model.NavLocationInfo;
import com.tencent.navix.api.model.NavNavigationStartFail;
import com.tencent.navix.api.model.NavParallelRoadStatus;
import com.tencent.navix.api.model.NavRecommendRouteInfo;
import com.tencent.navix.api.model.NavTTSInfo;
import com.tencent.navix.api.model.NavTTSMode;
import com.tencent.navix.api.model.NavTollStationInfo;
import com.tencent.navix.api.model.NavTrafficJamInfo;
import com.tencent.navix.api.model.NavWaypoint;

import java.util.List;

public interface NavigatorDriveObserver {
    void onDayNightStatusChange(NavDayNightStatus status);

    void onNavigationDataReady(String routeId, boolean ready);

    void onPlayTTS(NavTTSInfo info);

    void onGPSStatusChanged(NavGpsStatusInfo info);

    void onTtsModeChange(NavTTSMode mode);

    void onShowEnlargedMap(NavEnlargedMapInfo info);

    void onHideEnlargedMap();

    void onWillShowLaneGuide(NavLaneInfo info);

    void onArriveWaypoint(NavWaypoint waypoint);

    void onHideLaneGuide();

    void onUpdateParallelRoad(NavParallelRoadStatus status);

    void onEnterIdleSection(NavIdleSectionInfo info);

    void onDidStartNavigation();

    void onDidStartNavigationFail(String routeId, NavNavigationStartFail fail);

    void onDidStopNavigation();

    void onMainRouteDidChange(String routeId, int reason);

    void onRecommendRouteInfo(NavRecommendRouteInfo info);

    void onAddAlternativeRoutes(List<NavDriveRoute> routes);

    void onDeleteAlternativeRoutes(List<String> routeIds);

    void onRouteRequestDidSucceed(NavDriveRoutePlan plan);

    void onRerouteDidSucceed(int reason, NavDriveRoutePlan plan);

    void onRerouteDidFail(int reason, NavError error);

    void onUpdateRouteTraffic(List<NavDriveRouteData> data);

    void onRerouteDidInFence(int reason);

    void onTollStationInfoUpdate(NavTollStationInfo info);

    void onTrafficJamInfoUpdate(NavTrafficJamInfo info);

    void onCameraInfoUpdate(List<NavCameraInfo> cameras);

    void onWillArriveDestination();

    void onNavDataInfoUpdate(NavDriveDataInfo info);

    void onStartRerouting(int reason);

    void onNavLocationInfoUpdate(NavLocationInfo info);
}
