/*
 * Stand-in for the Flutter engine's embedding: the codec a platform view factory names. Messages
 * in this stand-in pass as plain Java objects, so it encodes nothing.
 */
package io.flutter.plugin.common;

public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
