/*
 * The base of the crash-monitor backends. It keeps the crash handlers registered with it and
 * dispatches crashes to each, with their source; it keeps the user data a backend sends on and the
 * current state, which is the user scene entered last. Every other call does nothing here, so a
 * backend overrides what its library supports.
 */
package com.tencent.gaya.foundation.internal;

import com.tencent.gaya.foundation.api.comps.monitor.CrashHandler;
import com.tencent.gaya.foundation.api.comps.monitor.CrashInfo;
import com.tencent.gaya.foundation.api.comps.monitor.SDKCrashMonitor;
import com.tencent.gaya.framework.SDKContext;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseCrashMonitor implements SDKCrashMonitor {

    private static final String TAG = "BaseCrashMonitor";

    /**
     * A crash the library caught, as its callback describes it.
     */
    public static final class CrashRecord implements CrashInfo {
        public final boolean isNativeCrash;
        public final String error;
        public final String reason;
        public final String detail;
        public final int categoryId;
        public final long occurrence;
        public final String extraMsg;
        public final String deviceId;
        public final String platformId;
        public final String stackHash;

        public CrashRecord(boolean isNativeCrash, String error, String reason, String detail, int categoryId,
                           long occurrence, String extraMsg, String deviceId, String platformId, String stackHash) {
            this.isNativeCrash = isNativeCrash;
            this.error = error;
            this.reason = reason;
            this.detail = detail;
            this.categoryId = categoryId;
            this.occurrence = occurrence;
            this.extraMsg = extraMsg;
            this.deviceId = deviceId;
            this.platformId = platformId;
            this.stackHash = stackHash;
        }
    }

    /**
     * An exception the app caught and reported, with the state it happened in.
     */
    public static final class CaughtExceptionInfo implements CrashInfo {
        public final Thread thread;
        public final Throwable throwable;
        public final String customExtraMsg;
        public final String state;

        public CaughtExceptionInfo(Thread thread, Throwable throwable, String customExtraMsg, String state) {
            this.thread = thread;
            this.throwable = throwable;
            this.customExtraMsg = customExtraMsg;
            this.state = state;
        }
    }

    private final List<CrashHandler> handlers = new CopyOnWriteArrayList<>();
    protected final Map<String, String> userData = new ConcurrentHashMap<>();
    protected volatile String currentState;

    protected void dispatchCrash(CrashInfo crash, String source) {
        for (CrashHandler handler : handlers) {
            handler.onCrash(crash, source);
        }
    }

    protected void onAnrMonitorStarted(String source) {
        DebugLog.info(TAG, "ANR monitor started by " + source);
    }

    @Override
    public void onCreated(SDKContext context) {
    }

    @Override
    public void onBizContextChange(SDKContext newBizContext) {
    }

    @Override
    public void registerCrashHandler(CrashHandler handler) {
        handlers.add(handler);
    }

    @Override
    public void unregisterCrashHandler(CrashHandler handler) {
        handlers.remove(handler);
    }

    @Override
    public void enterUserScene(String sceneId) {
        currentState = sceneId;
    }

    @Override
    public void exitUserScene(String sceneId) {
        if (sceneId != null && sceneId.equals(currentState)) {
            currentState = null;
        }
    }

    @Override
    public void setProductVersion(String productId, String version) {
    }

    @Override
    public void updateUserSceneTag(int tag) {
    }

    @Override
    public void reportCaughtException(Thread thread, Throwable e, String customExtraMsg, byte[] extraLogBytes, boolean triggerCallback) {
    }

    @Override
    public void reportCrash(CrashInfo crash) {
    }

    @Override
    public void setDeviceId(String deviceId) {
    }

    @Override
    public void putExtraData(String key, String data) {
    }

    @Override
    public void setDeviceModel(String deviceModel) {
    }

    @Override
    public void setProductKey(String productId, String currentProductKey) {
    }

    @Override
    public void setProductUserId(String productId, String userId) {
    }

    @Override
    public void addFilterRules(List<String> regexes) {
    }

    @Override
    public void log(String tag, String log) {
    }
}
