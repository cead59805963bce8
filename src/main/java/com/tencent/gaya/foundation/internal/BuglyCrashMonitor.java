/*
 * Connects the SDK crash-monitor contract to the CrashReport, ANRReport and BuglyLog APIs.
 * onCreated passes a usable SDKContext to init, which reads the option flags, configures
 * CrashReport, and then turns on native crash capture and ANR capture in nested steps. Crashes the
 * library catches come back through crashListener, are wrapped in a CrashRecord and go to
 * dispatchCrash tagged "bugly". The inherited userData map keeps a copy of the extra, version, key
 * and user-id entries sent to CrashReport, and the setters reach the library only after init has
 * stored the context.
 */
package com.tencent.gaya.foundation.internal;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.feedback.anr.ANRReport;
import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.feedback.eup.CrashStrategyBean;
import com.tencent.feedback.upload.UploadHandleListener;
import com.tencent.gaya.foundation.api.comps.monitor.CrashHandler;
import com.tencent.gaya.foundation.api.comps.monitor.CrashInfo;
import com.tencent.gaya.foundation.api.comps.monitor.SDKCrashMonitor;
import com.tencent.gaya.framework.SDKContext;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BuglyCrashMonitor extends BaseCrashMonitor {
    /**
     * Passed to CrashReport.setProductID during init.
     */
    private static final String PRODUCT_ID = "com.tencent.openmap";
    /**
     * init sets its maxSize from the MAX_LOG_SIZE option, and crashListener's getLogBytes returns
     * its contents as bytes.
     */
    private final LogBuffer logBuffer = new LogBuffer();
    /**
     * Copy-on-write lists let rules and handlers be added or removed from any thread while a
     * reader iterates over a stable snapshot.
     */
    private final List<String> filterRules = new CopyOnWriteArrayList<>();
    private final List<CrashHandler> crashHandlers = new CopyOnWriteArrayList<>();

    private Context context;

    /**
     * Builds userData keys per product, for example versionKey("map") gives "map_ver", which
     * updateProductVersion reads back.
     */
    private static String versionKey(String p) {return p + "_ver";}
    private static String userIdKey(String p) {return p + "_id";}
    private static String keyName(String p) {return p + "_key";}

    private final UploadHandleListener uploadListener = new UploadHandleListener() {
        private static void onStart() {

        }

        private static void onEnd() {

        }
    };
    /**
     * Passed to CrashReport.initCrashReport; it turns library crash callbacks into CrashRecord
     * dispatches on this monitor.
     */
    private final CrashHandleListener crashListener = new CrashHandleListener() {

        private static boolean isEnabled() {
            return true;
        }

        private static void reset() {

        }

        // Copies every callback argument into a CrashRecord, hands it to this monitor's
        // dispatchCrash with the source "bugly", and always returns true.
        private boolean recordCrash(boolean isNativeCrash, final String error, final String reason, final String detail, final int categoryId, final long occurrence, final String extraMsg, final String deviceId, final String platformId, final String stackHash) {
            BaseCrashMonitor.CrashRecord crashRecord = new BaseCrashMonitor.CrashRecord(
                    isNativeCrash, error, reason, detail,
                    categoryId, occurrence, extraMsg, deviceId,
                    platformId, stackHash);
            BuglyCrashMonitor.this.dispatchCrash(crashRecord, "bugly");
            return true;
        }

        private byte[] getLogBytes() {
            return logBuffer.toBytes();
        }

        // Serializes the user data as "key:value;" pairs
        private String buildUserData() {
            // With userData {a=1, b=2} the result is "a:1;b:2;", in whatever order the map's keys
            // iterate; an empty map gives an empty string.
            final StringBuilder sb = new StringBuilder();
            final Map<String, String> ud = BuglyCrashMonitor.this.userData;
            final Iterator<String> names = ud.keySet().iterator();
            while (names.hasNext()) {
                String name = names.next();
                sb.append(name).append(":").append(ud.get(name)).append(";");
            }
            return sb.toString();
        }
    };

    /**
     * Reads the host package's versionName and stores it as "app_version". Any failure, such as
     * the package lookup throwing, is swallowed so that init carries on.
     */
    private void setAppVersion(){
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
            String version = pi.versionName;
            CrashReport.putUserData(context, "app_version", version);
        }catch (Exception e){}
    }


    /**
     * Joins the map and navi versions as "map_navi". A missing entry becomes empty, so map "1.2"
     * with no navi version gives "1.2_".
     */
    private void updateProductVersion() {
        final String mapVer = userData.containsKey(versionKey("map")) ? userData.get(versionKey("map")) : "";
        final String naviVer = userData.containsKey(versionKey("navi")) ? userData.get(versionKey("navi")) : "";
        CrashReport.setProductVersion(context, mapVer + "_" + naviVer);
    }

    @Override
    public final void registerCrashHandler(CrashHandler handler) {
        crashHandlers.add(handler);
        super.registerCrashHandler(handler);
    }

    @Override
    public final void unregisterCrashHandler(CrashHandler handler) {
        crashHandlers.remove(handler);
        super.unregisterCrashHandler(handler);
    }

    /**
     * Adds only rules not already in the list, so passing ["a","a"] stores "a" once; rules must
     * not be null.
     */
    @Override
    public final void addFilterRules(List<String> rules) {
        for (String rule : rules) {
            if (! this.filterRules.contains(rule)) {
                this.filterRules.add(rule);
            }
        }
    }

    /**
     * Reads every option before checking the master switch. The defaults are crash, native and ANR
     * on, and debug log, privacy, ANR trace and main-stack off, with a log size of 3000.
     */
    private void init(SDKContext bizContext) {
        context = bizContext.getContext();
        final boolean crashMonitorEnable = bizContext.getOptions()
                .getValue(SDKCrashMonitor.Options.Attribute.CRASH_ENABLE, boolean.class, true);
        final boolean enableNat = bizContext.getOptions()
                .getValue(SDKCrashMonitor.Options.Attribute.NATIVE_CRASH_ENABLE, boolean.class, true);
        final boolean enableAnr = bizContext.getOptions()
                .getValue(SDKCrashMonitor.Options.Attribute.ANR_ENABLE, boolean.class, true);
        final boolean enableDebugLog = bizContext.getOptions()
                .getValue(SDKCrashMonitor.Options.Attribute.DEBUG_ENABLE, boolean.class, false);
        final boolean enablePrivacyInfo = bizContext.getOptions()
                .getValue(SDKCrashMonitor.Options.Attribute.PRIVACY, boolean.class, false);
        final boolean catchAnrTrace = bizContext.getOptions()
                .getValue(SDKCrashMonitor.Options.Attribute.ANR_TRACE_ENABLE, boolean.class, false);
        final boolean recordAnrMainStack = bizContext.getOptions()
                .getValue(SDKCrashMonitor.Options.Attribute.ANR_RECORD_MAIN_STACK, boolean.class, false);
        final int maxLogSize = bizContext.getOptions()
                .getValue(SDKCrashMonitor.Options.Attribute.MAX_LOG_SIZE, int.class, 3000);
        // When crash monitoring is off, nothing in CrashReport is configured and no native or ANR
        // capture starts.
        if (! crashMonitorEnable) return ;

        logBuffer.maxSize = maxLogSize;
        CrashReport.setProductID(context, PRODUCT_ID);
        CrashReport.setLogAble(enableDebugLog, enableDebugLog);
        CrashReport.setCollectPrivacyInfo(context, enablePrivacyInfo);
        final CrashStrategyBean strategyBean = new CrashStrategyBean();
        // Each ANR sub-feature needs both ANR_ENABLE and its own flag, so ANR off with trace on
        // still gives false.
        strategyBean.setEnableCatchAnrTrace(enableAnr && catchAnrTrace);
        strategyBean.setEnableRecordAnrMainStack(enableAnr && recordAnrMainStack);
        CrashReport.initCrashReport(context, crashListener, uploadListener,
                true, strategyBean);
        setAppVersion();
        // The steps are nested, so the ANR monitor starts only when native crash reporting is also
        // enabled.
        if (! enableNat) return ;

        // Native crash files go to the app-private directory named "tomb".
        CrashReport.initNativeCrashReport(context, context.getDir( "tomb", Context.MODE_PRIVATE )
                .getAbsolutePath(), enableDebugLog);
        if (! enableAnr) return ;

        ANRReport.startANRMonitor(context);

        // Notifies the base class, tagged "gaya", only after ANRReport.startANRMonitor has run.
        onAnrMonitorStarted("gaya");
    }

    @Override
    public final void onCreated(SDKContext bizContext) {
        super.onCreated(bizContext);

        // super.onCreated runs even when the context is missing. In that case init is skipped and
        // context stays null, so the setters update only the base class.
        if (bizContext == null || bizContext.getContext() == null) {
            return;
        }
        init(bizContext);
    }


    @Override
    public final void log(String tag, String message) {
        // Records through LogBuffer's static record method and also writes to BuglyLog at error
        // level, whatever the message's severity.
        LogBuffer.record(tag, message);
        BuglyLog.e(tag, message);
    }

    @Override
    public final void reportCaughtException(Thread thread, Throwable e, String customExtraMsg, byte[] extraLogBytes, boolean triggerCallback) {
        // The library handles the exception first. Local handlers then get a CaughtExceptionInfo
        // that includes the current state, tagged "bugly".
        CrashReport.handleCatchException(thread, e, customExtraMsg, extraLogBytes, triggerCallback);
        BaseCrashMonitor.CaughtExceptionInfo info = new BaseCrashMonitor.CaughtExceptionInfo(thread, e, customExtraMsg,
                currentState);
        super.dispatchCrash(info, "bugly");
    }

    @Override
    public final void reportCrash(CrashInfo crash) {
        // Goes only to local handlers, tagged "reported"; CrashReport never sees it.
        super.dispatchCrash(crash, "reported");
    }

    @Override
    public final void putExtraData(String key, String data) {
        super.putExtraData(key, data);
        if (context == null) return ;
        // Kept in userData too, so crashListener's buildUserData can include it.
        userData.put(key, data);
        CrashReport.putUserData(context, key, data);
    }

    @Override
    public final void setDeviceId(String deviceId) {
        super.setDeviceId(deviceId);
        if (context == null) return ;
        CrashReport.setDeviceId(context, deviceId);
    }

    @Override
    public final void setDeviceModel(String deviceModel) {
        super.setDeviceModel(deviceModel);
        if (context == null) return ;
        CrashReport.setDeviceModel(context, deviceModel);
    }

    @Override
    public final void setProductVersion(String productId, String version) {
        super.setProductVersion(productId, version);
        if (context == null) return ;
        // Stores the version under "<productId>_ver" and then rebuilds the combined map/navi
        // product version, so setting "navi" to "3" after "map" is "1.2" gives "1.2_3".
        userData.put(versionKey(productId), version);
        CrashReport.putUserData(context, versionKey(productId), version);
        updateProductVersion();
    }

    @Override
    public final void setProductKey(String productId, String currentProductKey) {
        super.setProductKey(productId, currentProductKey);
        if (context == null) return ;
        // Stored under "<productId>_key" both locally and in CrashReport.
        userData.put(keyName(productId), currentProductKey);
        CrashReport.putUserData(context, keyName(productId), currentProductKey);
    }

    @Override
    public final void setProductUserId(String productId, String userId) {
        super.setProductUserId(productId, userId);
        if (context == null) return ;
        // Stored under "<productId>_id" both locally and in CrashReport.
        userData.put(userIdKey(productId), userId);
        CrashReport.putUserData(context, userIdKey(productId), userId);
    }

    @Override
    public final void updateUserSceneTag(int tag) {
        super.updateUserSceneTag(tag);
        if (context == null) return ;
        CrashReport.setUserSceneTag(context, tag);
    }
}
