/*
 * Builds map platform views for the Flutter engine by passing the creation arguments to the
 * options builder and subscribing each new view to the activity lifecycle. The view field holds
 * only the most recently created view.
 */
package com.bralador.tencent_flutter_map;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bralador.tencent_flutter_map.i.LifecycleProvider;
import com.bralador.button_flutter_float.utils.LogUtil;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class TencentMapPlatformViewFactory extends PlatformViewFactory {

    private static final String CLASS_NAME = "TencentMapPlatformViewFactory";

    private final LifecycleProvider lifecycleProvider;
    private final BinaryMessenger binaryMessenger;

    private TencentMapPlatformView view;

    TencentMapPlatformViewFactory(BinaryMessenger binaryMessenger, LifecycleProvider lifecycleProvider) {
        super(StandardMessageCodec.INSTANCE);
        this.binaryMessenger = binaryMessenger;
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        try {
            TencentMapOptionsBuilder tencentMapOptionsBuilder = new TencentMapOptionsBuilder();

            // Creation arguments arrive decoded by StandardMessageCodec as a map, which is wrapped
            // in a fastjson JSONObject for its typed getters.
            view = tencentMapOptionsBuilder.build(
                    viewId, new JSONObject((Map<String, Object>)args) , context, binaryMessenger);

            // If no activity is attached, the provider gives null and this call throws; the
            // exception is logged and create returns null.
            lifecycleProvider.getLifecycle().addObserver(view);

            return view;
        }catch(Exception e) {
            LogUtil.e(CLASS_NAME, "create", e);
        }
        return null;
    }
}
