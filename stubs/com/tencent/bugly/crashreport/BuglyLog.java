/*
 * Stand-in for the crash-reporting service's client library (reports to a server that can't be reached here): the library's log, kept as "tag: message" lines for the process.
 */
package com.tencent.bugly.crashreport;

import java.util.ArrayList;
import java.util.List;

public class BuglyLog {
    public static final List<String> lines = new ArrayList<>();

    public static synchronized void e(String tag, String message) {
        lines.add(tag + ": " + message);
    }
}
