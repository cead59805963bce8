/*
 * Registers the navigation platform view factory with the Flutter engine. Each view the Dart side
 * creates gets its own TencentNavigationPlatformView, built from the creation arguments.
 */
package com.bralador.tencent_flutter_navigation;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bralador.button_flutter_float.utils.LogUtil;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class TencentFlutterNavigationPlugin implements FlutterPlugin {

    private static final String CLASS_NAME = "TencentFlutterNavigationPlugin";
    private static final String VIEW_TYPE = "com.tencent.flutter.navigation";

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        LogUtil.i(CLASS_NAME, "onAttachedToEngine==>");
        binding.getPlatformViewRegistry().registerViewFactory(VIEW_TYPE, new PlatformViewFactory(StandardMessageCodec.INSTANCE) {
            @Override
            public PlatformView create(Context context, int viewId, Object args) {
                try {
                    return new TencentNavigationPlatformView(viewId, context, binding.getBinaryMessenger(),
                            new JSONObject((Map<String, Object>) args));
                } catch (Exception e) {
                    LogUtil.e(CLASS_NAME, "create", e);
                }
                return null;
            }
        });
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        LogUtil.i(CLASS_NAME, "onDetachedFromEngine==>");
    }
}
