package com.amap.api.col._3nsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class llTest {
    private Application app;
    private int sdk;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sdk = Build.VERSION.SDK_INT;
        // a fresh policy, as in a new process: targetSdk is loaded once per policy
        ReflectionHelpers.setField(ll.a(), "policy", null);
        ll.a().a(false);
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private boolean stored() {
        return app.getSharedPreferences("open_common", Context.MODE_PRIVATE).getBoolean("a3", true);
    }

    @Test
    public void decisionFollowsSwitchTargetSdkAndApiLevel() {
        assertSame(ll.a(), ll.a());
        app.getApplicationInfo().targetSdkVersion = 26;
        ll.a().a(app);
        // switch on (absent means on) and targetSdk below 28: plain http allowed
        assertFalse(ll.a().b());
        assertTrue(ll.a().b(true));

        // switching off persists and applies at once
        ll.a().a(app, false);
        assertFalse(stored());
        assertTrue(ll.a().b());

        // below API 28 only forcing gives https
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        assertFalse(ll.a().b());
        ll.a().a(true);
        assertTrue(ll.a().b());

        ll.b(app);
        assertTrue(stored());
    }

    @Test
    public void targetSdk28OrMoreUsesHttpsWithSwitchOn() {
        app.getApplicationInfo().targetSdkVersion = 28;
        ll.a().a(app);
        assertTrue(ll.a().b());
    }

    @Test
    public void urlsAreRewrittenToHttps() {
        assertEquals("https://restapi.example.com/v1?key=a", ll.a("http://restapi.example.com/v1?key=a"));
        assertEquals("https://x.example.com", ll.a("https://x.example.com"));
        assertEquals("", ll.a(""));
        assertNull(ll.a((String) null));
    }
}
