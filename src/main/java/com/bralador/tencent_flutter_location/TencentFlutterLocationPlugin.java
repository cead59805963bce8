/*
 * Connects a Flutter app to a background location service on Android. Dart calls arrive on the
 * "tencent_flutter_location" method channel and are sent to handlers that set up the Tencent map
 * and navigation SDKs, start or stop a foreground location service, or report whether GPS is
 * enabled. Results travel back the other way. The service sends broadcasts, and a receiver
 * registered in initData turns them into events on two event channels: one for location updates
 * and one for errors. The event sinks are shared state: they are non-null only while a Dart
 * listener is subscribed. onAttachedToEngine must run first, because it sets context and
 * application, which every handler depends on.
 */
package com.bralador.tencent_flutter_location;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralador.tencent_flutter_location.s.LocationServiceV6;
import com.bralador.tencent_flutter_location.s.MediaPlayerService;
import com.bralador.tencent_flutter_location.u.FileUtil;
import com.bralador.tencent_flutter_location.u.GlobalConstant;
import com.bralador.button_flutter_float.utils.LogUtil;
import com.bralador.tencent_flutter_location.u.OutError;
import com.bralador.tencent_flutter_location.u.SystemUtil;
import com.bralador.tencent_flutter_location.u.Utils;
import com.tencent.navix.api.NavigatorConfig;
import com.tencent.navix.api.NavigatorZygote;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.Map;

public class TencentFlutterLocationPlugin implements
        FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Used as the tag in log lines and as the class field of every error map sent to the exception
     * stream.
     */
    private static final String CLASS_NAME = "TencentFlutterLocationPlugin";
    private MethodChannel channel;
    private EventChannel eventChannelException;
    private EventChannel eventChannelLocation;

    /**
     * Set by onListen and cleared by onCancel. Every emit checks it for null, so errors raised
     * while no Dart listener is attached are dropped, not queued.
     */
    private EventChannel.EventSink eventSinkException;
    /**
     * Same lifecycle as eventSinkException, but for location payloads. Updates broadcast before
     * Dart subscribes are lost.
     */
    private EventChannel.EventSink eventSinkLocation;

    private Context context;
    /**
     * The same object as context, cast in initData. It registers the receiver, starts the services
     * and reaches the package and power managers.
     */
    private Application application;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "tencent_flutter_location");
        channel.setMethodCallHandler(this);
        // The receiver is registered here, before the stream handlers exist. Broadcasts that
        // arrive in that window find null sinks and are skipped.
        initData(flutterPluginBinding.getApplicationContext());
        // eventChannel#stream
        eventChannelException = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "tencent_flutter_location_stream_exception");
        eventChannelException.setStreamHandler(
                new EventChannel.StreamHandler() {
                    @Override
                    public void onListen(Object arguments, EventChannel.EventSink events) {
                        eventSinkException = events;
                    }

                    @Override
                    public void onCancel(Object arguments) {
                        eventSinkException = null;
                    }
                });

        // eventChannel#stream
        eventChannelLocation = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "tencent_flutter_location_stream_update");
        eventChannelLocation.setStreamHandler(
                new EventChannel.StreamHandler() {
                    @Override
                    public void onListen(Object arguments, EventChannel.EventSink events) {
                        eventSinkLocation = events;
                    }

                    @Override
                    public void onCancel(Object arguments) {
                        eventSinkLocation = null;
                    }
                });
    }


    private void initData(Context context) {
        this.context = context;
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BACKGROUND_LOCATION_UPDATES_ACTION");
        intentFilter.addAction("BACKGROUND_LOCATION_UPDATES_ADA_ACTION");
        intentFilter.addAction("BACKGROUND_LOCATION_UPDATES_FAIL_ACTION");
        intentFilter.addAction("NOTIFICATION_GOTO_VIEW_ACTION");
        intentFilter.addAction("LISTENER_EXCEPTION_INFO_ACTION");
        // The binding's application context is cast to Application. The receiver is registered on
        // it and must later be unregistered from the same object.
        this.application = (Application) this.context;
        // From Android 13 a runtime receiver must declare an export flag. RECEIVER_NOT_EXPORTED
        // keeps broadcasts from other apps out of this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.application.registerReceiver(locationPluginBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.application.registerReceiver(locationPluginBroadcastReceiver, intentFilter);
        }
    }


    private BroadcastReceiver locationPluginBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The two update actions are handled the same way. The "Location_Update_pek" extra
            // holds JSON text, which fastjson parses into maps and lists, so a string like
            // {"lat":1} reaches Dart as a map.
            if (action.equals("BACKGROUND_LOCATION_UPDATES_ACTION")) {
                if (eventSinkLocation != null) {
                    String location = intent.getStringExtra("Location_Update_pek");
                    Object params = JSON.parse(location);
                    eventSinkLocation.success(params);
                }
            }
            if (action.equals("BACKGROUND_LOCATION_UPDATES_ADA_ACTION")) {
                if (eventSinkLocation != null) {
                    String location = intent.getStringExtra("Location_Update_pek");
                    Object params = JSON.parse(location);
                    eventSinkLocation.success(params);
                }
            }
            // A failure is not sent on the location stream. It becomes an exception event whose
            // message is a fixed prefix followed by the service's detail text.
            if (action.equals("BACKGROUND_LOCATION_UPDATES_FAIL_ACTION")) {
                String e = intent.getStringExtra("Location_Update_Fail_pek");
                outErrorInfo("onLocationFail", new Exception("定位失败，请检查手机定位是否开启，APP定位权限是否授权；" + e));
            }
            // A tap on the notification is only logged. Nothing is forwarded to Dart.
            if (action.equals("NOTIFICATION_GOTO_VIEW_ACTION")) {
                LogUtil.d(CLASS_NAME, "click notification bar");
            }
            // Error text from the service is wrapped in an Exception, so it reaches Dart in the
            // same map shape as local errors.
            if (action.equals("LISTENER_EXCEPTION_INFO_ACTION")) {
                String errInfo = intent.getStringExtra("Exception_Information_pek");
                outErrorInfo("onReceive", new Exception(errInfo));
            }
        }
    };


    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Undoes onAttachedToEngine step by step. The receiver is unregistered from the same
        // Application object it was registered on.
        channel.setMethodCallHandler(null);
        eventChannelException.setStreamHandler(null);
        eventChannelLocation.setStreamHandler(null);
        application.unregisterReceiver(locationPluginBroadcastReceiver);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        LogUtil.d(CLASS_NAME, "onMethodCall==>" + call.method + ", arguments==>" + call.arguments);
        // Stays null when Dart passes no arguments. The handlers then read from a null object, and
        // the resulting exception goes to the exception stream.
        JSONObject jsonObject = null;
        try {
            // Arguments must be a Map. Any other type throws ClassCastException, which the catch
            // below reports under the name "onMethodCall".
            if (call.arguments != null)
                jsonObject = new JSONObject((Map<String, Object>) call.arguments);

            switch (call.method) {
                case "initSDK":
                    initSDK(jsonObject);
                    break;
                case "startLocation":
                    startLocation(jsonObject);
                    break;
                case "stopLocation":
                    stopLocation();
                    break;
                case "getDeviceLocationService":
                    getDeviceLocationService(result);
                    return;
                // getDeviceLocationService answers its own result and unknown methods are answered
                // notImplemented; the other handlers report their errors to the exception stream
                // and the call then gets a null success.
                default:
                    result.notImplemented();
                    return;
            }
            result.success(null);
        } catch (Exception e) {
            // Exceptions are sent to the exception stream and answered through result.error.
            outErrorInfo("onMethodCall", e);
            result.error(CLASS_NAME, e.getMessage(), null);
        }
    }

    /**
     * Builds the payload from OutError.toMap using this class name, the calling method name and
     * the throwable.
     */
    private void outErrorInfo(String methodName, Throwable e) {
        if (eventSinkException != null) {
            eventSinkException.success(OutError.toMap(CLASS_NAME, methodName, e));
        }
    }

    private void initSDK(JSONObject obj) {
        try {
            // 不在日志中输出开发者Key
            LogUtil.d(CLASS_NAME, "开发者Key:" + (obj.getString("key") != null ? "******" : null));
            // Privacy consent is set before the map SDK starts. The navigator is then initialised
            // with the key and started, in that order.
            TencentMapInitializer.setAgreePrivacy(context, true);
            TencentMapInitializer.start(context);
            NavigatorZygote.with(context).init(NavigatorConfig.builder()
                    .setUserAgreedPrivacy(true)
                    .setDeveloperKey(obj.getString("key"))
                    .build());
            NavigatorZygote.with(context).start();
        } catch (Exception e) {
            outErrorInfo("initSDK", e);
        }
    }

    private void startLocation(JSONObject obj) {
        try {
            // Only keys that are present overwrite GlobalConstant, so missing keys keep earlier
            // values across calls. For example, a first call with Interval 5000 and a second call
            // without Interval still passes 5000 to the service.
            if (obj.getLong("Interval") != null) {
                GlobalConstant.Interval = obj.getLong("Interval");
            }
            if (obj.getInteger("Timeout") != null) {
                // getInteger is checked for null first, because getIntValue would turn a missing
                // value into 0.
                GlobalConstant.TimeOut = obj.getIntValue("Timeout");
            }

            if (obj.getString("NotificationTitle") != null) {
                GlobalConstant.NotificationTitle = obj.getString("NotificationTitle");
            }
            if (obj.getString("NotificationContent") != null) {
                GlobalConstant.NotificationContent = obj.getString("NotificationContent");
            }
            if (obj.getInteger("NotificationIntDef") != null) {
                GlobalConstant.NotificationIntDef = obj.getInteger("NotificationIntDef");
            }
            if (obj.getInteger("NotificationGotoViewType") != null) {
                GlobalConstant.NotificationGotoViewType = obj.getInteger("NotificationGotoViewType");
            }
            LogUtil.d(CLASS_NAME, "==>> NotificationTitle: " + GlobalConstant.NotificationTitle
                    + "; NotificationContent: " + GlobalConstant.NotificationContent
                    + "; NotificationIntDef: " + GlobalConstant.NotificationIntDef
                    + "; NotificationGotoViewType: " + GlobalConstant.NotificationGotoViewType
            );

            // The current GlobalConstant values are copied into extras, so the service gets both
            // new and kept settings.
            Intent locIntent = new Intent(this.application.getApplicationContext(), LocationServiceV6.class);
            locIntent.putExtra("Interval", GlobalConstant.Interval);
            locIntent.putExtra("Timeout", GlobalConstant.TimeOut);
            locIntent.putExtra("NotificationTitle", GlobalConstant.NotificationTitle);
            locIntent.putExtra("NotificationContent", GlobalConstant.NotificationContent);
            locIntent.putExtra("NotificationIntDef", GlobalConstant.NotificationIntDef);
            locIntent.putExtra("NotificationGotoViewType", GlobalConstant.NotificationGotoViewType);
            // From Android 8 a background start must use startForegroundService. The service must
            // then call startForeground quickly or the system stops it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.application.startForegroundService(locIntent);
            } else {
                this.application.startService(locIntent);
            }

            // MediaPlayerService is started only if isServiceWork says it is not running. The
            // check matches a fully qualified class name written as a string, so moving or
            // renaming the class means changing this string.
            if (!SystemUtil.isServiceWork(this.application.getApplicationContext(), "com.bralador.tencent_flutter_location.s.MediaPlayerService")) {
                Intent musicIntent = new Intent(this.application.getApplicationContext(), MediaPlayerService.class);
                this.application.startService(musicIntent);
            }
            // Resets the shared location status after the services have been asked to start.
            LocationStatusManager.getInstance().resetToInit(this.application.getApplicationContext());

            // This may open a system settings screen over the current UI.
            doReqIgnoreBattery();

            // 设置应用为可用状态
            this.application.getPackageManager().setApplicationEnabledSetting(application.getPackageName(), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

            LogUtil.d(CLASS_NAME, "==>>startLocation==>>");
        } catch (Exception e) {
            outErrorInfo("startLocation", e);
        }
    }

    private void stopLocation() {
        try {
            // Stopping is asynchronous: the service is told to close by a broadcast, and the log
            // files are deleted right after, without waiting for it.
            application.sendBroadcast(Utils.getCloseBroadcastIntent());
            delLocationLogFile();
        } catch (Exception e) {
            outErrorInfo("stopLocation", e);
        }
    }

    private void getDeviceLocationService(MethodChannel.Result result) {
        try {
            // Only the GPS provider is checked, so network-only location counts as off.
            LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
            result.success(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)); //是否设置允许定位
        } catch (Exception e) {
            // If the lookup throws, the answer is true, so Dart assumes location is enabled.
            result.success(true);
        }
    }

    private void doReqIgnoreBattery() {
        // 判断是否忽略电池优化
        if (!isIgnoringBatteryOptimizations()) {
            // 请求忽略电池优化的设置
            requestIgnoreBatteryOptimizations();
        }
    }

    /**
     * 删除定位缓存数据
     **/
    private void delLocationLogFile() {
        // Both files sit in app-specific external storage, under the "location" and "debug"
        // subdirectories.
        String fileName = application.getExternalFilesDir("location") + File.separator + "locationLog.txt";
        File file = new File(fileName);
        FileUtil.deleteFile(file);

        fileName = application.getExternalFilesDir("debug") + File.separator + "test.txt";
        file = new File(fileName);
        FileUtil.deleteFile(file);
    }

    /**
     * 判断是否忽略电池优化
     *
     * @return true=已经忽略电池优化；false=未忽略电池优化
     */
    private boolean isIgnoringBatteryOptimizations() {
        // If no PowerManager is available the result stays false, so doReqIgnoreBattery goes on to
        // the request.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) application.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(application.getPackageName());
        }
        return isIgnoring;
    }

    /**
     * 请求忽略电池优化
     */
    @SuppressLint("BatteryLife")
    private void requestIgnoreBatteryOptimizations() {
        try {
            @SuppressLint("BatteryLife") Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + application.getPackageName()));
            // NEW_TASK is required because the activity is started from an application context,
            // not from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } catch (Exception e) {
            // A failure to open the settings screen is only logged. Dart is not told.
            LogUtil.e(CLASS_NAME, "requestIgnoreBatteryOptimizations", e);
        }
    }
}
