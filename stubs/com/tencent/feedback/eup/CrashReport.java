/*
 * Stand-in for the crash-reporting service's client library (reports to a server that can't be reached here). It keeps what it is given, one Report an application context: product id and version, user
 * data, device id and model, scene tag, whether crash and native crash capture started, and the
 * strategy; ANRReport marks ANR capture there. Caught exceptions and the log switch are kept for
 * the process.
 */
package com.tencent.feedback.eup;

import android.content.Context;

import com.tencent.feedback.upload.UploadHandleListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CrashReport {

    public static class Report {
        public String productId;
        public String productVersion;
        public final Map<String, String> userData = new HashMap<>();
        public String deviceId;
        public String deviceModel;
        public int sceneTag;
        public boolean collectPrivacyInfo;
        public CrashStrategyBean strategy;
        public boolean crashStarted;
        public boolean nativeStarted;
        public boolean anrStarted;
    }

    private static final Map<Context, Report> reports = new WeakHashMap<>();
    public static final List<Throwable> caughtExceptions = new ArrayList<>();
    public static boolean logAble;

    public static synchronized Report of(Context context) {
        return reports.computeIfAbsent(context.getApplicationContext(), c -> new Report());
    }

    public static void setProductID(Context context, String productId) {
        of(context).productId = productId;
    }

    public static void setLogAble(boolean logAble, boolean isDebug) {
        CrashReport.logAble = logAble;
    }

    public static void setCollectPrivacyInfo(Context context, boolean collect) {
        of(context).collectPrivacyInfo = collect;
    }

    public static void initCrashReport(Context context, CrashHandleListener crashListener,
                                       UploadHandleListener uploadListener, boolean enable, CrashStrategyBean strategy) {
        of(context).strategy = strategy;
        of(context).crashStarted = enable;
    }

    public static void initNativeCrashReport(Context context, String tombDir, boolean debug) {
        of(context).nativeStarted = true;
    }

    public static void putUserData(Context context, String key, String value) {
        of(context).userData.put(key, value);
    }

    public static void setProductVersion(Context context, String version) {
        of(context).productVersion = version;
    }

    public static void setDeviceId(Context context, String deviceId) {
        of(context).deviceId = deviceId;
    }

    public static void setDeviceModel(Context context, String deviceModel) {
        of(context).deviceModel = deviceModel;
    }

    public static void setUserSceneTag(Context context, int tag) {
        of(context).sceneTag = tag;
    }

    public static synchronized void handleCatchException(Thread thread, Throwable e, String extraMsg,
                                                         byte[] extraLog, boolean triggerCallback) {
        caughtExceptions.add(e);
    }
}
