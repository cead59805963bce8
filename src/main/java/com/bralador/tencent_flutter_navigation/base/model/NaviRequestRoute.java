/*
 * A route request as Dart sends it, bound by fastjson: start, end and optional way points, the
 * navigation scene and the initial route id.
 */
package com.bralador.tencent_flutter_navigation.base.model;

public class NaviRequestRoute {
    public LatLon start;
    public LatLon end;
    public LatLon[] ways;
    public int naviScene;
    public String routeID;
}
