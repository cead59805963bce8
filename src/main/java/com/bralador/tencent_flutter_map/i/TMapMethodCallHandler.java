/*
 * Handles the channel calls of one map view for the method ids it registers.
 */
package com.bralador.tencent_flutter_map.i;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public interface TMapMethodCallHandler {

    void doMethodCall(MethodCall methodCall, MethodChannel.Result result);

    String[] getRegisterMethodIdArray();
}
