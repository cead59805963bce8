/*
 * The recent log of the process, sent with a crash. record keeps "tag: message" lines in one
 * shared buffer; toBytes gives its last maxSize characters as UTF-8.
 */
package com.tencent.gaya.foundation.internal;

import java.nio.charset.StandardCharsets;

final class LogBuffer {
    /**
     * The shared buffer is cut back to this many characters when it grows past twice as many.
     */
    private static final int KEPT = 64 * 1024;
    private static final StringBuilder buffer = new StringBuilder();

    int maxSize = 3000;

    static synchronized void record(String tag, String message) {
        buffer.append(tag).append(": ").append(message).append('\n');
        if (buffer.length() > 2 * KEPT) {
            buffer.delete(0, buffer.length() - KEPT);
        }
    }

    byte[] toBytes() {
        synchronized (LogBuffer.class) {
            return buffer.substring(Math.max(0, buffer.length() - maxSize)).getBytes(StandardCharsets.UTF_8);
        }
    }
}
