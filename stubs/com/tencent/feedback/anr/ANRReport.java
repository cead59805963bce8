/*
 * Stand-in for the crash-reporting service's client library (reports to a server that can't be reached here): starts ANR capture, marked on the application's CrashReport.Report.
 */
package com.tencent.feedback.anr;

import android.content.Context;

import com.tencent.feedback.eup.CrashReport;

public class ANRReport {
    public static void startANRMonitor(Context context) {
        CrashReport.of(context).anrStarted = true;
    }
}
