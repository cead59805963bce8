/*
 * The backend when no crash reporter is present or enabled: it keeps only what BaseCrashMonitor
 * keeps and reports nothing.
 */
package com.tencent.gaya.foundation.internal;

public final class NoOpCrashMonitor extends BaseCrashMonitor {
}
