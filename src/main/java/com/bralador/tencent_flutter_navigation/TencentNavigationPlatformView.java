/*
 * Wraps one navigation controller as a Flutter platform view with its own method channel, named
 * by view id. The controller is set up in the order its comments give: SDK, optional guidance
 * padding ("left,top,right,bottom"), core, then the region; a failure there reaches Dart as
 * onTencentNavigationErrorInfo. Incoming calls are routed through the controller's method-id
 * table; dispose tears the controller down once.
 */
package com.bralador.tencent_flutter_navigation;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bralador.button_flutter_float.utils.LogUtil;
import com.bralador.tencent_flutter_navigation.base.TencentNavigationControllerV6;
import com.bralador.tencent_flutter_navigation.i.TNMethodCallHandler;
import com.bralador.tencent_flutter_navigation.u.OutError;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

public class TencentNavigationPlatformView implements MethodChannel.MethodCallHandler, PlatformView {

    private static final String CLASS_NAME = "TencentNavigationPlatformView";

    private boolean isDestroy = false;

    private final MethodChannel methodChannel;
    private final TencentNavigationControllerV6 tencentNavigationController;
    private final Map<String, TNMethodCallHandler> tnMethodCallHandlerMap = new HashMap<>();

    TencentNavigationPlatformView(int id, Context context, BinaryMessenger binaryMessenger, JSONObject args) {
        methodChannel = new MethodChannel(binaryMessenger, "tencent_flutter_navigation_" + id);
        methodChannel.setMethodCallHandler(this);

        tencentNavigationController = new TencentNavigationControllerV6(context, methodChannel);
        try {
            tencentNavigationController.initNaviSDK(context, args.getString("tnKey"));
            if (args.getString("padding") != null) {
                tencentNavigationController.setViewUIPadding(args.getString("padding"));
            }
            tencentNavigationController.initCore(context);
            tencentNavigationController.setRegion(args.getDouble("latitude"), args.getDouble("longitude"));

            for (String methodId : tencentNavigationController.getRegisterMethodIdArray()) {
                tnMethodCallHandlerMap.put(methodId, tencentNavigationController);
            }
        } catch (Exception e) {
            LogUtil.e(CLASS_NAME, CLASS_NAME, e);
            methodChannel.invokeMethod("onTencentNavigationErrorInfo", OutError.toMap(CLASS_NAME, CLASS_NAME, e));
        }
    }

    public TencentNavigationControllerV6 getTNaviController() {
        return tencentNavigationController;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (tnMethodCallHandlerMap.containsKey(call.method)) {
            tnMethodCallHandlerMap.get(call.method).doMethodCall(call, result);
        } else {
            LogUtil.w(CLASS_NAME, "onMethodCall, the methodId: " + call.method + ", not implemented");
            result.notImplemented();
        }
    }

    @Override
    public View getView() {
        return tencentNavigationController.getMainView();
    }

    @Override
    public void dispose() {
        if (!isDestroy) {
            methodChannel.setMethodCallHandler(null);
            tencentNavigationController.doDestroy();
            isDestroy = true;
        }
    }
}
