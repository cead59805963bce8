/*
 * Hex color strings in #RRGGBB form that the model classes use as default text, fill, stroke and
 * background colors.
 */
package com.bralador.tencent_flutter_map.s;

public class ColorStringSet {
    public static String Black = "#000000";
    public static String White = "#FFFFFF";
    public static String QGreen = "#1cbbb4";
    public static String DRed = "#990033";
    public static String CGray = "#d3d3d3";
    public static String DGray = "#a9a9a9";
}
