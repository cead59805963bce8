/*
 * Stand-in for the Flutter engine's embedding: one method call on a channel, with its arguments as
 * plain Java objects (maps, lists, strings, numbers), as StandardMessageCodec would decode them.
 */
package io.flutter.plugin.common;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
