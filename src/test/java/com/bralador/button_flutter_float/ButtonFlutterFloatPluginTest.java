package com.bralador.button_flutter_float;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralador.button_flutter_float.service.WmService;
import com.bralador.qccx.driver.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ButtonFlutterFloatPluginTest {
    private static final String CHANNEL = "button_flutter_float";

    private Application app;
    private BinaryMessenger dart;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
    }

    private static Map<String, Object> button(String title, int status, int isCall) {
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("subtitle", "sub");
        map.put("textcolor", "#FFFFFF");
        map.put("bcolor", "#0000FF");
        map.put("wcolor", "#FFFFFF");
        map.put("dh", 1);
        map.put("status", status);
        map.put("isCall", isCall);
        return map;
    }

    private Intent nextWmServiceIntent() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (WmService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private List<View> overlayViews() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> overlays = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    private static String title(View button) {
        LinearLayout circle = (LinearLayout) ((ViewGroup) button).getChildAt(0);
        return ((TextView) circle.getChildAt(0)).getText().toString();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private ServiceController<WmService> addAndRun(int status, int isCall) {
        assertTrue(dart.invokeMethod(CHANNEL, "addFloatButton", button("Online", status, isCall)).answered);
        Intent intent = nextWmServiceIntent();
        assertNotNull(intent);
        return Robolectric.buildService(WmService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void addShowsButtonAndUpdateRebuildsItAtItsPosition() {
        ServiceController<WmService> service = addAndRun(3, 0);
        assertEquals(1, overlayViews().size());
        View shown = overlayViews().get(0);
        assertEquals("Online", title(shown));
        // a second add while one runs starts nothing
        dart.invokeMethod(CHANNEL, "addFloatButton", button("Again", 3, 0));
        assertNull(nextWmServiceIntent());

        touch(shown, MotionEvent.ACTION_DOWN, 300, 500);
        touch(shown, MotionEvent.ACTION_MOVE, 340, 480);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) shown.getLayoutParams();
        assertEquals(40, params.x);
        assertEquals(-20, params.y);

        dart.invokeMethod(CHANNEL, "updateFloatButton", button("Busy", 4, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, overlayViews().size());
        View rebuilt = overlayViews().get(0);
        assertEquals("Busy", title(rebuilt));
        assertEquals(40, ((WindowManager.LayoutParams) rebuilt.getLayoutParams()).x);

        service.destroy();
        assertTrue(overlayViews().isEmpty());
    }

    @Test
    public void startedAgainShowsOneButtonAndRestartWithoutIntentStops() {
        ServiceController<WmService> service = addAndRun(1, 0);
        service.startCommand(0, 2);
        assertEquals(1, overlayViews().size());
        service.destroy();
        assertTrue(overlayViews().isEmpty());

        WmService restarted = Robolectric.buildService(WmService.class).create().get();
        restarted.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }

    @Test
    public void tapSendsStatusToStreamAndIsCallBringsAppToFront() {
        List<Object> events = dart.listen("button_flutter_float_stream");
        addAndRun(7, 1);
        View shown = overlayViews().get(0);
        while (shadowOf(app).getNextStartedActivity() != null) { }

        touch(shown, MotionEvent.ACTION_DOWN, 100, 100);
        touch(shown, MotionEvent.ACTION_UP, 102, 101);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        assertEquals(7, ((Map<?, ?>) events.get(0)).get("data"));
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launched.getComponent().getClassName());
    }

    @Test
    public void closeStopsServiceAndKillMakesItStopItself() {
        ServiceController<WmService> service = addAndRun(1, 0);
        dart.invokeMethod(CHANNEL, "closeFloatButton", null);
        assertEquals(WmService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // after a close a new add starts the service again
        service = addAndRun(1, 0);
        dart.invokeMethod(CHANNEL, "killObject", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void showAlertLeftButtonRelaunchesApp() {
        Map<String, Object> map = new HashMap<>();
        map.put("title", "New order");
        map.put("msg", "Open the app?");
        map.put("lBtnTxt", "Open");
        map.put("rBtnTxt", "Later");
        dart.invokeMethod(CHANNEL, "showAlert", map);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New order", shadowOf(dialog).getTitle().toString());
        assertEquals("Open the app?", shadowOf(dialog).getMessage().toString());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog.getWindow().getAttributes().type);
        while (shadowOf(app).getNextStartedActivity() != null) { }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyTitleStartsNothingAndUnknownMethodIsNotImplemented() {
        dart.invokeMethod(CHANNEL, "addFloatButton", button("", 1, 0));
        assertNull(nextWmServiceIntent());
        assertTrue(dart.invokeMethod(CHANNEL, "noSuchMethod", null).notImplemented);
    }
}
