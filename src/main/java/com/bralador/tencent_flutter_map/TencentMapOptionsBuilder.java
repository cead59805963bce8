/*
 * Creates a map platform view from its creation arguments and configures its controller. The SDK
 * key is applied first, then core setup, then zoom, line width, user icon scale, initial region
 * and the optional user-location style. Any failure is logged, disposes a view already made and
 * yields null.
 */
package com.bralador.tencent_flutter_map;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bralador.button_flutter_float.utils.LogUtil;

import io.flutter.plugin.common.BinaryMessenger;

public class TencentMapOptionsBuilder {

    private static final String CLASS_NAME = "TencentMapOptionsBuilder";

    TencentMapPlatformView build(int id, JSONObject args, Context context, BinaryMessenger binaryMessenger) {

        TencentMapPlatformView controller = null;
        try {
            controller = new TencentMapPlatformView(id, context, binaryMessenger);

            controller.getTMapController().initMapSDK(context, args.getString("tnKey"));

            controller.getTMapController().initCore(context);

            controller.getTMapController().setZoomVal(args.getFloat("zoom"));
            controller.getTMapController().setPolyLineWidth(args.getInteger("lineWidth"));
            controller.getTMapController().setUserLocImgScale(args.getFloat("userImgScale"));
            controller.getTMapController().setRegion(args.getDouble("latitude"), args.getDouble("longitude"));
            // Only the value 1 enables the user-location style; a missing showUserLoc gives a null
            // Integer, whose unboxing throws, so the view is disposed and build returns null.
            if(args.getInteger("showUserLoc") == 1) {
                controller.getTMapController().setLocStyle();
            }

            return controller;
        } catch (Exception e) {
            LogUtil.e(CLASS_NAME, "build", e);
            if (controller != null) {
                controller.dispose();
            }
            return null;
        }
    }

}
