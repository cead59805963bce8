/*
 * Bridges the Dart channel "button_flutter_float" to a floating-button service and overlay
 * dialogs. onMethodCall turns the arguments into a JSONObject and dispatches by method name.
 * addFloatButton starts WmService with display extras, while updates and kills reach it through
 * app broadcasts. Clicks come back as a broadcast that is forwarded to the
 * "button_flutter_float_stream" event sink. The intent field records whether the service was
 * started and blocks a second start until closeFloatButton or killObject clears it.
 */
package com.bralador.button_flutter_float;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.bralador.button_flutter_float.service.WmService;
import com.bralador.button_flutter_float.utils.LogUtil;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class ButtonFlutterFloatPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * This is the application context from the binding, not an Activity.
     */
    private Context context;

    private Application application;
    private MethodChannel channel;
    private EventChannel eventChannel;
    /**
     * Non-null only between a successful start in addFloatButton and the close or kill that nulls
     * it. stopService relies on this same instance.
     */
    private Intent intent;

    private String CLASS_NAME = "ButtonFlutterFloatPlugin";

    private void optExceptionInfoOut(String fun, Throwable ex) {
        LogUtil.e(CLASS_NAME, fun, ex);
    }

    /**
     * Set by onListen and cleared by onCancel. Clicks that arrive with no listener are dropped.
     */
    private EventChannel.EventSink eventSink = null;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("FLOAT_BUTTON_CLICK_BROADCAST_ACTION".equals(intent.getAction())) {
                // Index 0 is forwarded to Dart as "data". Index 1 equal to 1 also brings the app
                // to the foreground. Example: [3, 1] launches the app and emits {data: 3}. Arrays
                // shorter than 2 are ignored.
                int[] button = intent.getIntArrayExtra("FLOAT_BUTTON_STATUS_PEK");
                if (button == null || button.length < 2) {
                    return;
                }
                if (button[1] == 1) {
                    Intent i = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
                    application.startActivity(i);
                }
                if (eventSink != null) {
                    HashMap<String, Object> result = new HashMap<>();
                    result.put("data", button[0]);
                    eventSink.success(result);
                }
            }
        }
    };

    /**
     * The positive button has no listener and only dismisses the dialog. The negative button
     * relaunches the app through its launch intent. A null map or a failure to show is caught and
     * logged.
     */
    public void showAlert(final JSONObject map) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setPositiveButton(map.getString("rBtnTxt"), null);
            builder.setNegativeButton(map.getString("lBtnTxt"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
                    application.startActivity(i);
                }
            });
            final AlertDialog alertDialog = builder.create();
            // An overlay window type is needed because context is the application context, which
            // has no Activity window to attach a dialog to.
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            alertDialog.setMessage(map.getString("msg"));
            alertDialog.setTitle(map.getString("title"));
            alertDialog.show();
        } catch (Exception ex) {
            optExceptionInfoOut("showAlert", ex);
        }

    }

    public void addFloatButton(final JSONObject map) {
        try {
            // request windows permission if not granted
            if (!Settings.canDrawOverlays(application.getApplicationContext())) {
                String pkName = application.getPackageName();
                Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + pkName));
                permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(permissionIntent);
            }

            if (map != null) {
                // An empty title or subtitle means nothing is started and no intent is recorded.
                if (map.getString("title").isEmpty() || map.getString("subtitle").isEmpty()) {
                    return;
                }
                // A button is already running, so repeated add calls are ignored rather than
                // starting the service again.
                if (intent != null) {
                    return;
                }
                // Stored in the field, not a local, so closeFloatButton can later stop the same
                // service.
                intent = new Intent(application.getApplicationContext(), WmService.class);
                intent.putExtra("title", map.getString("title"));
                intent.putExtra("subtitle", map.getString("subtitle"));
                intent.putExtra("textcolor", map.getString("textcolor"));
                intent.putExtra("bcolor", map.getString("bcolor"));
                intent.putExtra("wcolor", map.getString("wcolor"));
                intent.putExtra("dh", map.getInteger("dh"));
                intent.putExtra("status", map.getInteger("status"));
                intent.putExtra("isCall", map.getInteger("isCall"));
                application.startService(intent);
            }
        } catch (Exception ex) {
            optExceptionInfoOut("addFloatButton", ex);
        }
    }

    /**
     * Sends the same extras as addFloatButton as a broadcast. It does not check whether a service
     * was started, so it has no effect unless a receiver is registered for the action.
     */
    public void updateFloatButton(final JSONObject map) {
        if (map != null) {
            try {
                Intent updateIntent = new Intent("FLOAT_BUTTON_UPDATE_BROADCAST_ACTION");
                updateIntent.putExtra("title", map.getString("title"));
                updateIntent.putExtra("subtitle", map.getString("subtitle"));
                updateIntent.putExtra("textcolor", map.getString("textcolor"));
                updateIntent.putExtra("bcolor", map.getString("bcolor"));
                updateIntent.putExtra("wcolor", map.getString("wcolor"));
                updateIntent.putExtra("dh", map.getInteger("dh"));
                updateIntent.putExtra("status", map.getInteger("status"));
                updateIntent.putExtra("isCall", map.getInteger("isCall"));
                application.sendBroadcast(updateIntent);
            } catch (Exception ex) {
                optExceptionInfoOut("updateFloatButton", ex);
            }
        }
    }

    public void closeFloatButton() {
        try {
            // Does nothing when no service was recorded. Clearing the field afterwards allows a
            // later addFloatButton to start a fresh one.
            if (intent != null) {
                application.stopService(intent);
                intent = null;
            }
        } catch (Exception ex) {
            optExceptionInfoOut("closeFloatButton", ex);
        }
    }

    public void killObject() {
        try {
            // Asks the service side to shut down by broadcast rather than stopService. The field
            // is still cleared, so the next add call starts anew.
            Intent killIntent = new Intent("FLOAT_BUTTON_KILL_OBJECT_BROADCAST_ACTION");
            application.sendBroadcast(killIntent);
            intent = null;
        } catch (Exception ex) {
            optExceptionInfoOut("killObject", ex);
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        context = flutterPluginBinding.getApplicationContext();

        application = (Application) context;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("FLOAT_BUTTON_CLICK_BROADCAST_ACTION");
        // RECEIVER_NOT_EXPORTED exists from API 33 and limits the receiver to broadcasts from this
        // app. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(broadcastReceiver, intentFilter);
        }

        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "button_flutter_float");
        channel.setMethodCallHandler(this);
        eventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "button_flutter_float_stream");
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                eventSink = events;
            }

            @Override
            public void onCancel(Object arguments) {
                eventSink = null;
            }
        });
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // The button is killed before the handlers are removed and the receiver registered in
        // onAttachedToEngine is unregistered.
        killObject();
        channel.setMethodCallHandler(null);
        eventChannel.setStreamHandler(null);
        application.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        LogUtil.i(CLASS_NAME, "onMethodCall==>" + call.method + ", arguments==>" + call.arguments);

        JSONObject map = null;
        if (call.arguments != null) {
            // Arguments are assumed to be a Map. A null argument leaves map null, which each
            // handler must tolerate.
            map = new JSONObject((Map) call.arguments);
        }

        switch (call.method) {
            case "addFloatButton":
                addFloatButton(map);
                break;
            case "closeFloatButton":
                closeFloatButton();
                break;
            case "updateFloatButton":
                updateFloatButton(map);
                break;
            case "killObject":
                killObject();
                break;
            case "showAlert":
                showAlert(map);
                break;
            default:
                // Unknown method names are answered notImplemented; every other call gets a null
                // success once its handler has run.
                result.notImplemented();
                return;
        }
        result.success(null);
    }
}
