/*
 * Handles the channel calls of one navigation view for the method ids it registers.
 */
package com.bralador.tencent_flutter_navigation.i;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public interface TNMethodCallHandler {

    void doMethodCall(MethodCall call, MethodChannel.Result result);

    String[] getRegisterMethodIdArray();
}
