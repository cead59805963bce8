/*
 * Wraps one native map controller as a Flutter platform view with its own method channel, named by
 * view id. Incoming calls are routed through a method-id table to the controller, which also
 * supplies the embedded view. Activity lifecycle events are forwarded to the map view until
 * dispose tears things down; the isDestroy flag makes teardown run once and turns later lifecycle
 * forwarding into no-ops. If the controller fails to construct, the error is sent to Dart over the
 * channel and the controller stays null.
 */
package com.bralador.tencent_flutter_map;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bralador.tencent_flutter_map.b.TencentMapControllerV6;
import com.bralador.tencent_flutter_map.i.TMapMethodCallHandler;
import com.bralador.button_flutter_float.utils.LogUtil;
import com.bralador.tencent_flutter_map.u.OutError;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

public class TencentMapPlatformView
        implements DefaultLifecycleObserver,
        ActivityPluginBinding.OnSaveInstanceStateListener,
        MethodChannel.MethodCallHandler, PlatformView {

    private static final String CLASS_NAME = "TencentMapPlatformView";

    /**
     * Set only by destroyRes; checked before every map view call so nothing reaches a destroyed
     * map.
     */
    private boolean isDestroy = false; // 容器是否销毁

    private final MethodChannel methodChannel;
    private TencentMapControllerV6 tencentMapController;
    /**
     * Maps each method id the controller registers to its handler; ids absent here are answered
     * with notImplemented.
     */
    private final Map<String, TMapMethodCallHandler> tnMethodCallHandlerMap;

    TencentMapPlatformView(int id, Context context, BinaryMessenger binaryMessenger) {

        // The channel name includes the view id, e.g. id 3 gives tencent_flutter_map_3, so several
        // map views each get their own channel.
        methodChannel = new MethodChannel(binaryMessenger, "tencent_flutter_map_" + id);
        methodChannel.setMethodCallHandler(this);

        tnMethodCallHandlerMap = new HashMap<>();

        try {
            tencentMapController = new TencentMapControllerV6(context, methodChannel);
            initTNMethodCallHandlerMap();
        } catch (Exception e) {
            LogUtil.e(CLASS_NAME, CLASS_NAME, e);
            // Reports the constructor failure to Dart, with both class and method set to the class
            // name.
            methodChannel.invokeMethod("onTencentMapErrorInfo", OutError.toMap(CLASS_NAME, CLASS_NAME, e));
        }

    }

    private void initTNMethodCallHandlerMap() {
        String[] registerMethodIdArray = tencentMapController.getRegisterMethodIdArray();
        // A null or empty array leaves the table empty, so every call falls through to
        // notImplemented.
        if (registerMethodIdArray == null || registerMethodIdArray.length <= 0) {
            return;
        }
        for (String methodId : registerMethodIdArray) {
            tnMethodCallHandlerMap.put(methodId, tencentMapController);
        }
    }

    /**
     * Detaches the channel handler first so no further call reaches the controller after its
     * teardown, then marks the view destroyed.
     */
    private void destroyRes() {
        methodChannel.setMethodCallHandler(null);
        tencentMapController.doDestroy();
        isDestroy = true;
    }

    public TencentMapControllerV6 getTMapController() {
        return tencentMapController;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        LogUtil.i(CLASS_NAME, "onMethodCall==>" + call.method + ", arguments==>" + call.arguments);
        String methodId = call.method;
        if (tnMethodCallHandlerMap.containsKey(methodId)) {
            tnMethodCallHandlerMap.get(methodId).doMethodCall(call, result);
        } else {
            LogUtil.w(CLASS_NAME, "onMethodCall, the methodId: " + call.method + ", not implemented");
            result.notImplemented();
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        LogUtil.i(CLASS_NAME, "onCreate==>");
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        LogUtil.i(CLASS_NAME, "onStart==>");
        try {
            // Guards against both a disposed view and a controller without a map view; any
            // exception is logged, not rethrown, so lifecycle delivery continues.
            if (!isDestroy && tencentMapController.getMapView() != null) {
                tencentMapController.getMapView().onStart();
            }
        } catch (Exception e) {
            LogUtil.e(CLASS_NAME, "onStart", e);
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        LogUtil.i(CLASS_NAME, "onResume==>");
        try {
            if (!isDestroy && tencentMapController.getMapView() != null) {
                tencentMapController.getMapView().onResume();
            }
        } catch (Exception e) {
            LogUtil.e(CLASS_NAME, "onResume", e);
        }
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        LogUtil.i(CLASS_NAME, "onPause==>");
        try {
            if (!isDestroy && tencentMapController.getMapView() != null) {
                tencentMapController.getMapView().onPause();
            }
        }catch(Throwable e) {
            LogUtil.e(CLASS_NAME, "onPause", e);
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        LogUtil.i(CLASS_NAME, "onStop==>");
        try {
            if (!isDestroy && tencentMapController.getMapView() != null) {
                tencentMapController.getMapView().onStop();
            }
        }catch(Throwable e) {
            LogUtil.e(CLASS_NAME, "onStop", e);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        LogUtil.i(CLASS_NAME, "onDestroy==>");
        try {
            if (!isDestroy && tencentMapController.getMapView() != null) {
                // Only the map view's onDestroy runs here; the channel and controller are released
                // later in dispose through destroyRes.
                tencentMapController.getMapView().onDestroy();
            }
        }catch(Throwable e) {
            LogUtil.e(CLASS_NAME, "onDestroy", e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        LogUtil.i(CLASS_NAME, "onSaveInstanceState==>");
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        LogUtil.i(CLASS_NAME, "onRestoreInstanceState==>");

    }

    @Override
    public View getView() {
        LogUtil.i(CLASS_NAME, "getView==>");
        // The view Flutter embeds comes from the controller's getMainView, not from getMapView.
        return tencentMapController.getMainView();
    }

    @Override
    public void dispose() {
        LogUtil.i(CLASS_NAME, "dispose==>");
        try {
            // The flag makes a repeated dispose a no-op.
            if (!isDestroy) {
                destroyRes();
            }
        }catch(Throwable e) {
            LogUtil.e(CLASS_NAME, "dispose", e);
        }
    }
}
