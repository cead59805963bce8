/*
 * Shared string keys: the action names of the broadcasts WmService receives (update, kill) and
 * sends (click), the extra key for the click payload, and a set of method name strings.
 */
package com.bralador.button_flutter_float.utils;

public class Const {

    // event
    public static final String FLOAT_BUTTON_UPDATE_BROADCAST_ACTION = "FLOAT_BUTTON_UPDATE_BROADCAST_ACTION";
    /**
     * On receipt, WmService stops itself, and its onDestroy then removes the overlay.
     */
    public static final String FLOAT_BUTTON_KILL_OBJECT_BROADCAST_ACTION = "FLOAT_BUTTON_KILL_OBJECT_BROADCAST_ACTION";
    /**
     * Sent by WmService only to its own package when a tap is detected.
     */
    public static final String FLOAT_BUTTON_CLICK_BROADCAST_ACTION = "FLOAT_BUTTON_CLICK_BROADCAST_ACTION";

    // event key
    public static final String FLOAT_BUTTON_STATUS_PEK = "FLOAT_BUTTON_STATUS_PEK";

    // map
    public static final String Method_Map_addFloatButton = "addFloatButton";
    /**
     * The Method_Map_ values are plain method name strings matched by callers that are not part of
     * WmService.
     */
    public static final String Method_Map_closeFloatButton = "closeFloatButton";
    public static final String Method_Map_killObject = "killObject";
    public static final String Method_Map_updateFloatButton= "updateFloatButton";
    public static final String Method_Map_showAlert = "showAlert";
}
