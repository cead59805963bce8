/*
 * The crash-monitor component's own options: whether each crash reporter may be used. Both
 * default to true.
 */
package com.tencent.gaya.foundation.internal;

public final class CrashMonitorOptions {
    public enum Attribute {
        FEEDBACK_ENABLE, BUGLY_ENABLE
    }
}
