/*
 * Stand-in for the Flutter engine's embedding: the messenger that carries channel traffic between
 * Dart and the platform as plain Java objects. It also plays the Dart app's side for the start and
 * the tests: invokeMethod calls a platform handler and returns its Reply, listen subscribes to an
 * event channel and collects its events, callsToDart lists what the platform sent toward Dart, and
 * createPlatformView creates a platform view of a registered type.
 */
package io.flutter.plugin.common;

import android.content.Context;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BinaryMessenger {

    /**
     * What Dart gets back from one method call.
     */
    public static class Reply implements MethodChannel.Result {
        public boolean answered;
        public boolean notImplemented;
        public Object result;
        public String errorCode;

        @Override
        public void success(Object result) {
            answered = true;
            this.result = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            answered = true;
            this.errorCode = errorCode;
        }

        @Override
        public void notImplemented() {
            answered = true;
            notImplemented = true;
        }
    }

    private final Context context;
    private final PlatformViewRegistry platformViewRegistry;
    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new LinkedHashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new LinkedHashMap<>();
    private final Map<String, List<MethodCall>> callsToDart = new LinkedHashMap<>();

    public BinaryMessenger(Context context, PlatformViewRegistry platformViewRegistry) {
        this.context = context;
        this.platformViewRegistry = platformViewRegistry;
    }

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            methodHandlers.remove(channel);
        } else {
            methodHandlers.put(channel, handler);
        }
    }

    void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) {
            streamHandlers.remove(channel);
        } else {
            streamHandlers.put(channel, handler);
        }
    }

    void sendToDart(String channel, MethodCall call) {
        callsToDart(channel).add(call);
    }

    /**
     * The channels that have a handler, method channels first.
     */
    public Set<String> getChannels() {
        Set<String> channels = new LinkedHashSet<>(methodHandlers.keySet());
        channels.addAll(streamHandlers.keySet());
        return channels;
    }

    /**
     * A call on a channel with no handler is answered notImplemented, as Dart's
     * MissingPluginException.
     */
    public Reply invokeMethod(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        }
        return reply;
    }

    public List<Object> listen(String channel) {
        List<Object> events = new ArrayList<>();
        streamHandlers.get(channel).onListen(null, events::add);
        return events;
    }

    public List<MethodCall> callsToDart(String channel) {
        return callsToDart.computeIfAbsent(channel, c -> new ArrayList<>());
    }

    public PlatformView createPlatformView(String viewType, int id, Object args) {
        return platformViewRegistry.getFactory(viewType).create(context, id, args);
    }
}
