/*
 * Stand-in for the crash-reporting service's client library (reports to a server that can't be reached here): how crashes and ANRs are caught, kept as given.
 */
package com.tencent.feedback.eup;

public class CrashStrategyBean {
    private boolean enableCatchAnrTrace;
    private boolean enableRecordAnrMainStack;

    public void setEnableCatchAnrTrace(boolean enable) {
        enableCatchAnrTrace = enable;
    }

    public boolean isEnableCatchAnrTrace() {
        return enableCatchAnrTrace;
    }

    public void setEnableRecordAnrMainStack(boolean enable) {
        enableRecordAnrMainStack = enable;
    }
}
