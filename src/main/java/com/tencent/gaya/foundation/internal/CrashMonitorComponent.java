/*
 * Chooses a crash-reporting backend when the component is created and forwards every
 * SDKCrashMonitor call to it. onCreated initializes SdkEnvironment, probes the class loader for
 * three reporting libraries in priority order, and picks a backend from what was found and from
 * SdkEnvironment's flags, with NoOpCrashMonitor as the fallback. Every other method is a
 * null-guarded pass-through, so calls made before onCreated, or after constructing the delegate
 * failed, are silently dropped.
 */
package com.tencent.gaya.foundation.internal;

import com.tencent.gaya.foundation.api.comps.monitor.CrashHandler;
import com.tencent.gaya.foundation.api.comps.monitor.CrashInfo;
import com.tencent.gaya.foundation.api.comps.monitor.SDKCrashMonitor;
import com.tencent.gaya.foundation.monitor.bugly.BuglyQQMonitor;
import com.tencent.gaya.framework.SDKContext;
import com.tencent.gaya.framework.StatelessComponent;
import com.tencent.gaya.framework.annotation.SDKCompRefer;

import java.util.List;

@SDKCompRefer(interfaceCls = SDKCrashMonitor.class,
        optionsClasses = CrashMonitorOptions.class)
public class CrashMonitorComponent extends StatelessComponent implements SDKCrashMonitor {

    /**
     * Null until onCreated picks a backend; it stays null if the constructor throws.
     */
    private BaseCrashMonitor delegate;

    @Override
    public void onCreated(SDKContext context) {
        // Must run before the selection below, because the feedbackEnabled and buglyEnabled flags
        // decide the backend.
        SdkEnvironment.init(context);

        Class<?> easyCrashReport = null;
        try {
            // Passing false for initialize checks that the class is present without running its
            // static initializers; a missing class leaves the variable null.
            easyCrashReport = Class.forName("com.tencent.feedback.eup.CrashReport", false, getClass().getClassLoader());

        }catch (Exception e){
        }
        Class<?> crashReport = null;
        // Each later probe runs only when every earlier one failed, so at most one of the three
        // classes is ever non-null.
        if (easyCrashReport == null){
            try {
                crashReport = Class.forName("com.tencent.bugly.crashreport.CrashReport", false, getClass().getClassLoader());

            }catch (Exception e){
            }
        }

        Class<?> mBugly = null;
        if (easyCrashReport == null && crashReport == null){
            try {
                mBugly = Class.forName("com.tencent.bugly.library.Bugly", false, getClass().getClassLoader());

            }catch (Exception e){
            }
        }


        try {
            // Because probing stops at the first class found, having the feedback class with
            // feedbackEnabled false means the other two are never probed and NoOpCrashMonitor is
            // chosen.
            if (SdkEnvironment.feedbackEnabled && easyCrashReport != null) {
                delegate = new BuglyCrashMonitor();
            } else if (SdkEnvironment.buglyEnabled && crashReport != null) {
                delegate = new BuglyQQMonitor();
            } else if (SdkEnvironment.buglyEnabled && mBugly != null){
                delegate = new BuglyLibCrashMonitor();
            }else {
                delegate = new NoOpCrashMonitor();
            }

            // Forwards the same context so the chosen backend can run its own setup.
            delegate.onCreated(context);
        } catch (Exception e){
            // Failures are only printed; a delegate that was already built stays in place.
            e.printStackTrace();
        }
    }

    @Override
    public void unregisterCrashHandler(CrashHandler handler) {
        if (delegate != null) delegate.unregisterCrashHandler(handler);
    }

    @Override
    public void enterUserScene(String sceneId) {
        if (delegate != null) delegate.enterUserScene(sceneId);
    }

    @Override
    public void exitUserScene(String sceneId) {
        if (delegate != null) delegate.exitUserScene(sceneId);
    }

    @Override
    public void setProductVersion(String productId, String version) {
        if (delegate != null) delegate.setProductVersion(productId, version);
    }

    @Override
    public void updateUserSceneTag(int tag) {
        if (delegate != null) delegate.updateUserSceneTag(tag);
    }

    @Override
    public void reportCaughtException(Thread thread, Throwable e, String customExtraMsg, byte[] extraLogBytes, boolean triggerCallback) {
        if (delegate != null) delegate.reportCaughtException(thread, e, customExtraMsg, extraLogBytes, triggerCallback);
    }

    @Override
    public void reportCrash(CrashInfo crash) {
        if (delegate != null) delegate.reportCrash(crash);
    }

    @Override
    public void setDeviceId(String deviceId) {
        if (delegate != null) delegate.setDeviceId(deviceId);
    }

    @Override
    public void putExtraData(String key, String data) {
        if (delegate != null) delegate.putExtraData(key, data);
    }

    @Override
    public void setDeviceModel(String deviceModel) {
        if (delegate != null) delegate.setDeviceModel(deviceModel);
    }

    @Override
    public void setProductKey(String productId, String currentProductKey) {
        if (delegate != null) delegate.setProductKey(productId, currentProductKey);
    }

    @Override
    public void setProductUserId(String productId, String userId) {
        if (delegate != null) delegate.setProductUserId(productId, userId);
    }

    @Override
    public void addFilterRules(List<String> regexes) {
        if (delegate != null) delegate.addFilterRules(regexes);

    }

    @Override
    public void registerCrashHandler(CrashHandler handler) {
        if (delegate != null) delegate.registerCrashHandler(handler);
    }

    @Override
    public void onBizContextChange(SDKContext newBizContext) {
        if (delegate != null) delegate.onBizContextChange(newBizContext);
    }

    @Override
    public void log(String tag, String log) {
        if (delegate != null) delegate.log(tag, log);
    }
}
