/*
 * The method ids the map controller registers with its platform view: exactly the names its
 * doMethodCall handles.
 */
package com.bralador.tencent_flutter_map.u;

public class Const {

    public static final String[] MethodIdsForMap = {
            "tempTest",
            "setShowUserLoc",
            "mapLoad",
            "addMarker",
            "addLollyPop",
            "addSimoCircle",
            "addWhiteboard",
            "addPolygons",
            "addDriveRouteLine",
            "addHeatmapTile",
            "addMoveMarker",
            "clear",
            "setEdgePadding",
            "restorationLocation",
            "switchDriveRoute",
            "addArcLine",
            "setMapViewStyle",
            "addDsp",
    };
}
