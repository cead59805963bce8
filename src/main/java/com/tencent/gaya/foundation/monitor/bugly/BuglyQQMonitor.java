/*
 * The backend for the com.tencent.bugly.crashreport reporter. That library is not part of this
 * build, so this backend keeps only what BaseCrashMonitor keeps.
 */
package com.tencent.gaya.foundation.monitor.bugly;

import com.tencent.gaya.foundation.internal.BaseCrashMonitor;

public final class BuglyQQMonitor extends BaseCrashMonitor {
}
