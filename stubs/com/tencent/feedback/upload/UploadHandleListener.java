/*
 * Stand-in for the crash-reporting service's client library (reports to a server that can't be reached here): hears uploads; nothing is required of it.
 */
package com.tencent.feedback.upload;

public interface UploadHandleListener {
}
