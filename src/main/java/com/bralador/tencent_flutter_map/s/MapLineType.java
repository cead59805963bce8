/*
 * Route line types: the selected route and a reference (alternative) route.
 */
package com.bralador.tencent_flutter_map.s;

public class MapLineType {
    public static final int DefLine = 0;
    public static final int RefLine = 1;
}
