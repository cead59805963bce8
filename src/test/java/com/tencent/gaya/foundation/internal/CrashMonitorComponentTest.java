package com.tencent.gaya.foundation.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.gaya.foundation.api.comps.models.JsonModel;
import com.tencent.gaya.foundation.api.comps.monitor.CrashInfo;
import com.tencent.gaya.foundation.api.comps.monitor.SDKCrashMonitor.Options.Attribute;
import com.tencent.gaya.framework.SDKContext;
import com.tencent.gaya.framework.annotation.Json;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashMonitorComponentTest {
    private Application app;
    private SDKContext sdk;
    private final List<Object[]> dispatched = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sdk = new SDKContext(app);
    }

    private CrashMonitorComponent create() {
        CrashMonitorComponent component = new CrashMonitorComponent();
        component.onCreated(sdk);
        component.registerCrashHandler((CrashInfo crash, String source) -> dispatched.add(new Object[]{crash, source}));
        return component;
    }

    @Test
    public void feedbackReporterIsPickedAndEveryCallForwarded() {
        CrashMonitorComponent component = create();
        assertTrue(ReflectionHelpers.getField(component, "delegate") instanceof BuglyCrashMonitor);
        CrashReport.Report report = CrashReport.of(app);
        assertEquals("com.tencent.openmap", report.productId);
        assertTrue(report.crashStarted && report.nativeStarted && report.anrStarted);

        component.setProductVersion("map", "1.2");
        component.setProductVersion("navi", "3");
        assertEquals("1.2_3", report.productVersion);
        component.putExtraData("city", "kunming");
        component.setProductKey("map", "K1");
        component.setProductUserId("map", "U1");
        assertEquals("kunming", report.userData.get("city"));
        assertEquals("K1", report.userData.get("map_key"));
        assertEquals("U1", report.userData.get("map_id"));
        component.setDeviceId("D1");
        component.setDeviceModel("M1");
        component.updateUserSceneTag(7);
        assertEquals("D1", report.deviceId);
        assertEquals("M1", report.deviceModel);
        assertEquals(7, report.sceneTag);
        component.log("nav", "route planned");
        assertEquals("nav: route planned", BuglyLog.lines.get(BuglyLog.lines.size() - 1));

        component.enterUserScene("navigating");
        IllegalStateException caught = new IllegalStateException("caught");
        component.reportCaughtException(Thread.currentThread(), caught, "extra", null, false);
        assertTrue(CrashReport.caughtExceptions.contains(caught));
        BaseCrashMonitor.CaughtExceptionInfo info = (BaseCrashMonitor.CaughtExceptionInfo) dispatched.get(0)[0];
        assertSame(caught, info.throwable);
        assertEquals("navigating", info.state);
        assertEquals("bugly", dispatched.get(0)[1]);
        component.reportCrash(info);
        assertEquals("reported", dispatched.get(1)[1]);

        component.addFilterRules(Arrays.asList("a.*", "a.*", "b"));
        BuglyCrashMonitor bugly = ReflectionHelpers.getField(component, "delegate");
        assertEquals(Arrays.asList("a.*", "b"), ReflectionHelpers.getField(bugly, "filterRules"));
    }

    @Test
    public void disabledFeedbackFallsBackToNoOp() {
        sdk.getOptions().setValue(CrashMonitorOptions.Attribute.FEEDBACK_ENABLE, false);
        CrashMonitorComponent component = create();
        assertTrue(ReflectionHelpers.getField(component, "delegate") instanceof NoOpCrashMonitor);
        component.setProductVersion("map", "1.2");
        assertNull(CrashReport.of(app).productVersion);
    }

    @Test
    public void crashOffConfiguresNothing() {
        sdk.getOptions().setValue(Attribute.CRASH_ENABLE, false);
        create();
        CrashReport.Report report = CrashReport.of(app);
        assertNull(report.productId);
        assertFalse(report.crashStarted);
    }

    @Test
    public void anrNeedsNativeAndItsSubFeaturesNeedAnr() {
        sdk.getOptions().setValue(Attribute.NATIVE_CRASH_ENABLE, false);
        create();
        CrashReport.Report report = CrashReport.of(app);
        assertTrue(report.crashStarted);
        assertFalse(report.nativeStarted || report.anrStarted);

        setUp();
        sdk.getOptions().setValue(Attribute.ANR_ENABLE, false).setValue(Attribute.ANR_TRACE_ENABLE, true);
        create();
        report = CrashReport.of(app);
        assertTrue(report.nativeStarted);
        assertFalse(report.anrStarted || report.strategy.isEnableCatchAnrTrace());
    }

    static class Device extends JsonModel {
        @Json(name = "m")
        String model = "Pixel";
        String notExported = "x";
    }

    @Test
    public void crashLogReportIsJsonWithRecordNamesTimeAndModels() throws Exception {
        CrashLogReport.CrashLogRecord record = new CrashLogReport.CrashLogRecord();
        record.productId = "map";
        record.version = "1.2";
        CrashLogReport.Builder builder = new CrashLogReport.Builder(record);
        builder.models = Collections.singletonMap("device", new Device());
        long before = System.currentTimeMillis();
        JSONObject json = builder.buildReport().json;
        assertEquals("map", json.getString("pid"));
        assertEquals("1.2", json.getString("ver"));
        assertTrue(json.getLong("time") >= before);
        assertEquals("Pixel", json.getJSONObject("device").getString("m"));
        assertFalse(json.getJSONObject("device").has("notExported"));
    }
}
