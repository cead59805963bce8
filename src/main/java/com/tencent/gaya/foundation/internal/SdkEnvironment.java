/*
 * Which crash reporters the component may use, read from the SDKContext's options when the
 * component is created.
 */
package com.tencent.gaya.foundation.internal;

import com.tencent.gaya.framework.SDKContext;

final class SdkEnvironment {
    static volatile boolean feedbackEnabled = true;
    static volatile boolean buglyEnabled = true;

    static void init(SDKContext context) {
        feedbackEnabled = context.getOptions().getValue(CrashMonitorOptions.Attribute.FEEDBACK_ENABLE, boolean.class, true);
        buglyEnabled = context.getOptions().getValue(CrashMonitorOptions.Attribute.BUGLY_ENABLE, boolean.class, true);
    }
}
