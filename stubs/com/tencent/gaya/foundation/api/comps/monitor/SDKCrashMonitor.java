/*
 * Stand-in for the gaya SDK's foundation API (the host SDK that loads this component, not part of this code): the crash-monitor component's interface, with the options it reads.
 */
package com.tencent.gaya.foundation.api.comps.monitor;

import com.tencent.gaya.framework.SDKContext;

import java.util.List;

public interface SDKCrashMonitor {

    interface Options {
        enum Attribute {
            CRASH_ENABLE, NATIVE_CRASH_ENABLE, ANR_ENABLE, DEBUG_ENABLE, PRIVACY, ANR_TRACE_ENABLE,
            ANR_RECORD_MAIN_STACK, MAX_LOG_SIZE
        }
    }

    void onCreated(SDKContext context);

    void onBizContextChange(SDKContext newBizContext);

    void registerCrashHandler(CrashHandler handler);

    void unregisterCrashHandler(CrashHandler handler);

    void enterUserScene(String sceneId);

    void exitUserScene(String sceneId);

    void setProductVersion(String productId, String version);

    void updateUserSceneTag(int tag);

    void reportCaughtException(Thread thread, Throwable e, String customExtraMsg, byte[] extraLogBytes, boolean triggerCallback);

    void reportCrash(CrashInfo crash);

    void setDeviceId(String deviceId);

    void putExtraData(String key, String data);

    void setDeviceModel(String deviceModel);

    void setProductKey(String productId, String currentProductKey);

    void setProductUserId(String productId, String userId);

    void addFilterRules(List<String> regexes);

    void log(String tag, String log);
}
