/*
 * Drawing order of the map overlays, lowest first: heat map tiles, polygons, reference routes,
 * routes, markers, lollipops, suction circles, whiteboards, then the moving car on top.
 */
package com.bralador.tencent_flutter_map.s;

public class TMapViewZIndexValue {
    public static final int Tj = 1;
    public static final int Pg = 2;
    public static final int Pl6 = 3;
    public static final int Pl = 4;
    public static final int Mk = 5;
    public static final int Lolly = 6;
    public static final int SimoCircle = 7;
    public static final int WBoard = 8;
    public static final int Car = 9;
}
