/*
 * The backend for the com.tencent.bugly.library reporter. That library is not part of this build,
 * so this backend keeps only what BaseCrashMonitor keeps.
 */
package com.tencent.gaya.foundation.internal;

public final class BuglyLibCrashMonitor extends BaseCrashMonitor {
}
