/*
 * Stand-in for the crash-reporting service's client library (reports to a server that can't be reached here): what the library calls back on a crash; nothing is required of it.
 */
package com.tencent.feedback.eup;

public interface CrashHandleListener {
}
