/*
 * Registers the map platform view factory with the Flutter engine and tracks the host activity's
 * lifecycle. The factory gets a lambda rather than the lifecycle itself, so each view created
 * later reads whatever lifecycle is current; after the activity detaches, that lambda yields null.
 * Config-change callbacks reuse the normal attach and detach paths, so the lifecycle is cleared
 * and then set again.
 */
package com.bralador.tencent_flutter_map;

import androidx.lifecycle.Lifecycle;

import com.bralador.button_flutter_float.utils.LogUtil;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.FlutterLifecycleAdapter;

public class TencentFlutterMapPlugin implements FlutterPlugin, ActivityAware {

    private static final String CLASS_NAME = "TencentFlutterMapPlugin";
    private static final String VIEW_TYPE = "com.tencent.flutter.map";

    private FlutterPluginBinding pluginBinding;
    private Lifecycle lifecycle;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        LogUtil.i(CLASS_NAME, "onAttachedToEngine==>");
        pluginBinding = flutterPluginBinding;
        // The view type registered here must match the viewType the Dart side passes when it
        // creates the platform view.
        pluginBinding.getPlatformViewRegistry().registerViewFactory(
                VIEW_TYPE, new TencentMapPlatformViewFactory(pluginBinding.getBinaryMessenger(), () -> lifecycle));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        LogUtil.i(CLASS_NAME, "onDetachedFromEngine==>");
        pluginBinding = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        LogUtil.i(CLASS_NAME, "onAttachedToActivity==>");
        // The adapter exposes the activity's Lifecycle so map views can observe start, resume,
        // pause, stop and destroy.
        lifecycle = FlutterLifecycleAdapter.getActivityLifecycle(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        LogUtil.i(CLASS_NAME, "onDetachedFromActivity==>");
        lifecycle = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        LogUtil.i(CLASS_NAME, "onReattachedToActivityForConfigChanges==>");
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        LogUtil.i(CLASS_NAME, "onDetachedFromActivityForConfigChanges==>");
        onDetachedFromActivity();
    }
}
