/*
 * Example of the SDK helper classes, run under Robolectric: the https decision of ll and its URL
 * rewrite, then a crash monitor created, configured and given a caught exception.
 * Run: mvn test -Dtest=SdkHelpersExample
 */
package com.bralador.qccx.driver;

import android.app.Application;

import com.amap.api.col._3nsl.ll;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.gaya.foundation.internal.CrashMonitorComponent;
import com.tencent.gaya.framework.SDKContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkHelpersExample {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        ll.a().a(app);
        System.out.println("use https: " + ll.a().b());
        System.out.println("rewritten: " + ll.a("http://example.com/route?from=a"));

        CrashMonitorComponent monitor = new CrashMonitorComponent();
        monitor.onCreated(new SDKContext(app));
        monitor.registerCrashHandler((crash, source) -> System.out.println("crash handler got " + crash + " from " + source));
        monitor.setProductVersion("map", "1.2");
        monitor.setProductVersion("navi", "3");
        monitor.reportCaughtException(Thread.currentThread(), new IllegalStateException("example"), "example", null, false);
        CrashReport.Report report = CrashReport.of(app);
        System.out.println("reporter product " + report.productId + " version " + report.productVersion
                + ", caught " + CrashReport.caughtExceptions);
    }
}
