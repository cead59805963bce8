/*
 * Names the two camera change event kinds as string constants, ZOOM and MOVE.
 */
package com.bralador.tencent_flutter_map.s;

public class CameraChangeEventType {
    public static String ZOOM = "ZOOM";
    public static String MOVE = "MOVE";
}
