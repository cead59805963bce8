package com.bralador.tencent_flutter_location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;

import com.bralador.qccx.driver.MainActivity;
import com.bralador.tencent_flutter_location.s.LocationServiceV6;
import com.bralador.tencent_flutter_location.s.MediaPlayerService;
import com.tencent.navix.api.NavigatorZygote;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;

import io.flutter.plugin.common.BinaryMessenger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TencentFlutterLocationPluginTest {
    private static final String CHANNEL = "tencent_flutter_location";

    private Application app;
    private BinaryMessenger dart;
    private List<Object> updates;
    private List<Object> errors;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
        updates = dart.listen("tencent_flutter_location_stream_update");
        errors = dart.listen("tencent_flutter_location_stream_exception");
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    private Intent nextStartedService(Class<?> cls) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private ServiceController<LocationServiceV6> startLocation(Map<String, Object> options) {
        assertTrue(dart.invokeMethod(CHANNEL, "startLocation", options).answered);
        Intent intent = nextStartedService(LocationServiceV6.class);
        assertNotNull(intent);
        return Robolectric.buildService(LocationServiceV6.class, intent).create().startCommand(0, 1);
    }

    private void simulateFix(double lat, double lon) {
        // the next fix comes after the requested interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLocationRunsForegroundServiceAndStreamsFixesAndFailures() {
        Map<String, Object> options = new HashMap<>();
        options.put("Interval", 5000);
        options.put("NotificationTitle", "Driver online");
        options.put("NotificationContent", "Keep the app open");
        ServiceController<LocationServiceV6> service = startLocation(options);

        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Driver online", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Keep the app open", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertNotNull(nextStartedService(MediaPlayerService.class));
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).getNextStartedActivity().getAction());
        // both location sources are registered at the requested interval
        assertEquals(2, shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        assertEquals(5000, shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());

        simulateFix(39.9, 116.4);
        assertEquals(2, updates.size());
        int adapted = 0;
        for (Object update : updates) {
            Map<?, ?> map = (Map<?, ?>) update;
            assertEquals("39.9", map.get("latitude"));
            Map<?, ?> ext = (Map<?, ?>) map.get("androidExtInfo");
            assertEquals("WGS84", ext.get("coordType"));
            assertEquals("gps", ext.get("provider"));
            if ("1".equals(ext.get("geoLocationAdapter"))) {
                adapted++;
            }
        }
        assertEquals(1, adapted);

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(errors.isEmpty());
        String name = (String) ((Map<?, ?>) errors.get(0)).get("name");
        assertTrue(name, name.startsWith("定位失败") && name.contains("errorCode:1"));
    }

    @Test
    public void settingsAreKeptAcrossCalls() {
        Map<String, Object> first = new HashMap<>();
        first.put("Interval", 7000);
        first.put("NotificationGotoViewType", 1);
        startLocation(first);
        dart.invokeMethod(CHANNEL, "startLocation", new HashMap<>());
        Intent second = nextStartedService(LocationServiceV6.class);
        assertEquals(7000, second.getLongExtra("Interval", 0));
        assertEquals(1, second.getIntExtra("NotificationGotoViewType", 0));
    }

    @Test
    public void stopLocationClosesServiceAndDeletesLogs() throws Exception {
        ServiceController<LocationServiceV6> service = startLocation(new HashMap<>());
        File log = new File(app.getExternalFilesDir("location"), "locationLog.txt");
        File debug = new File(app.getExternalFilesDir("debug"), "test.txt");
        assertTrue(log.createNewFile() && debug.createNewFile());

        assertTrue(dart.invokeMethod(CHANNEL, "stopLocation", null).answered);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(log.exists() || debug.exists());

        service.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void wifiClosedWithScreenWakesScreen() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        startLocation(new HashMap<>());
        PowerManager.WakeLock serviceLock = ShadowPowerManager.getLatestWakeLock();

        // a failure with the screen on is not Wi-Fi's doing
        simulateFix(39.9, 116.4);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(serviceLock, ShadowPowerManager.getLatestWakeLock());

        // a fix on Wi-Fi alone, then a failure with the screen off and Wi-Fi gone, wakes the screen
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        simulateFix(39.9, 116.4);
        shadowOf(pm).setIsInteractive(false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WifiAutoCloseImpl", shadowOf(ShadowPowerManager.getLatestWakeLock()).getTag());
    }

    @Test
    public void mediaPlayerLoopsAndStartsAgainWhenDestroyed() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ServiceController<MediaPlayerService> service =
                Robolectric.buildService(MediaPlayerService.class).create().startCommand(0, 1);
        MediaPlayer player = ReflectionHelpers.getField(service.get(), "mMediaPlayer");
        assertTrue(player.isPlaying() && player.isLooping());
        service.destroy();
        assertNotNull(nextStartedService(MediaPlayerService.class));
    }

    @Test
    public void deviceLocationServiceFollowsGps() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertEquals(true, dart.invokeMethod(CHANNEL, "getDeviceLocationService", null).result);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertEquals(false, dart.invokeMethod(CHANNEL, "getDeviceLocationService", null).result);
    }

    @Test
    public void initSdkStartsNavigatorWithKeyAndErrorsReachExceptionStream() {
        Map<String, Object> args = new HashMap<>();
        args.put("key", "DEV-KEY");
        assertTrue(dart.invokeMethod(CHANNEL, "initSDK", args).answered);
        NavigatorZygote zygote = NavigatorZygote.with(app);
        assertEquals("DEV-KEY", zygote.getConfig().getDeveloperKey());
        assertTrue(zygote.isStarted() && TencentMapInitializer.isStarted());

        dart.invokeMethod(CHANNEL, "initSDK", null);
        assertEquals("initSDK", ((Map<?, ?>) errors.get(0)).get("func"));
        // arguments that are not a map are answered with an error as well
        assertEquals("TencentFlutterLocationPlugin", dart.invokeMethod(CHANNEL, "initSDK", "DEV-KEY").errorCode);
        assertEquals("onMethodCall", ((Map<?, ?>) errors.get(1)).get("func"));
        assertTrue(dart.invokeMethod(CHANNEL, "noSuchMethod", null).notImplemented);
    }
}
