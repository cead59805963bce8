/*
 * Runs location updates as a long-lived service and forwards every fix or failure to this app as
 * package-scoped broadcasts carrying JSON strings. onStartCommand reads the interval, notification
 * text, importance and click behaviour from the start intent, builds the notification, optionally
 * enables the Wi-Fi auto-close delegate, takes a partial wake lock and then registers a
 * GeoLocationObserver with the navigation LocationApi and its TencentLocationCallback with
 * TencentLocationManager. Each good fix is flattened into a string
 * map by sendLocationBroadcast, while failures and caught exceptions go out under their own
 * broadcast actions. onDestroy drops the notification, the wake lock and the observer, and clears
 * the channel flag.
 */
package com.bralador.tencent_flutter_location.s;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;

import com.alibaba.fastjson.JSON;
import com.bralador.tencent_flutter_location.R;
import com.bralador.tencent_flutter_location.WifiAutoCloseImpl;
import com.bralador.tencent_flutter_location.i.IWifiAutoCloseDelegate;
import com.bralador.tencent_flutter_location.u.GlobalConstant;
import com.bralador.button_flutter_float.utils.LogUtil;
import com.bralador.tencent_flutter_location.u.NetUtil;
import com.bralador.tencent_flutter_location.u.OutError;
import com.bralador.tencent_flutter_location.u.PowerManagerUtil;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.navix.api.NavigatorZygote;
import com.tencent.navix.api.location.GeoLocationObserver;
import com.tencent.navix.api.location.LocationApi;

import java.util.HashMap;
import java.util.Map;

public class LocationServiceV6 extends NotificationService {
    
    private static final String CLASS_NAME = "LocationServiceV6";

    private static final String NOTIFICATION_CHANNEL_NAME = "Background_Location_Notification";

    private IWifiAutoCloseDelegate mWifiAutoCloseDelegate = new WifiAutoCloseImpl();

    /**
     * Narrowed to int when passed to addLocationObserver.
     */
    private long interval;

    private int timeOut;

    private String notificationTitle;

    private String notificationContent;

    /**
     * Used as the channel importance on Android 8 and later, and only when the channel is first
     * created in this instance.
     */
    private int notificationIntDef;

    /**
     * A value of 1 makes a tap send a NOTIFICATION_GOTO_VIEW_ACTION broadcast; any other value
     * opens the app's launch activity.
     */
    private int notificationGotoViewType;

    /**
     * Set to true only when the delegate's isUseful check passes in onStartCommand, and never
     * reset here; the listener callback skips all delegate calls while it is false.
     */
    private boolean mIsWifiCloseable = false;
    
    /**
     * Assigned on every startLocation and kept after stopLocation, so a later start simply
     * replaces it.
     */
    private LocationApi locationApi;
    private GeoLocationObserver geoLocationObserver;

    private NotificationManager notificationManager = null;
    /**
     * Guards the channel so it is registered once per service instance; onDestroy resets it.
     */
    private boolean isCreateChannel = false;

    private TencentLocationCallback tencentLocationCallback = new TencentLocationCallback();

    /**
     * Non-null from acquireWakeLock until releaseWakeLock finds it held and releases it.
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * outError
     */
    private void outErrorInfo(String tag, Throwable e) {
        // Turns the exception into a map through OutError and sends it as one JSON string;
        // setPackage limits delivery to this app's own receivers.
        Map<String, Object> map = OutError.toMap(CLASS_NAME, tag, e);
        Intent intent = new Intent("LISTENER_EXCEPTION_INFO_ACTION");
        intent.setPackage(getPackageName());
        intent.putExtra("Exception_Information_pek", JSON.toJSONString(map));
        sendBroadcast(intent);
    }

    /**
     * Builds a flat map where numbers become strings via String.valueOf (latitude 39.9 becomes
     * "39.9"), nests provider details under androidExtInfo, and sends it as JSON under the given
     * action. The observer path passes isAda true and the listener path false, so only observer
     * fixes carry geoLocationAdapter "1".
     */
    private void sendLocationBroadcast(boolean isAda, String action, TencentLocation location) {
        Map<String, Object> map = new HashMap<>();
        map.put("latitude", String.valueOf(location.getLatitude()));// 纬度
        map.put("longitude", String.valueOf(location.getLongitude()));// 经度
        map.put("accuracy", String.valueOf(location.getAccuracy()));// 精度
        map.put("altitude", String.valueOf(location.getAltitude()));// 海拔
        map.put("bearing", String.valueOf(location.getBearing()));// 角度
        map.put("speed", String.valueOf(location.getSpeed()));// 速度
        map.put("time", String.valueOf(location.getTime()));// 时间
        map.put("address", location.getAddress());// 地址
        map.put("citycode", location.getCityPhoneCode());// 电话区号
        map.put("adcode", location.getCityCode());// 行政区号
        map.put("poiName", location.getName());// Poi名称
        Map<String, Object> exMap = new HashMap<>();
        // Coordinate type 1 is reported as GCJ02; every other value is reported as WGS84.
        exMap.put("coordType", location.getCoordinateType() == 1 ? "GCJ02" : "WGS84");// 坐标系类型
        exMap.put("gpsAccuracyStatus", String.valueOf(location.getGPSRssi()));
        // This key and trustedLevel are always sent as empty strings.
        exMap.put("locationQualityReport", "");
        exMap.put("locationType", location.getSourceProvider());
        exMap.put("provider", location.getProvider());
        exMap.put("trustedLevel", "");
        if(isAda) {
            exMap.put("geoLocationAdapter", "1");
        }
        map.put("androidExtInfo", exMap);
        map.put("globalThirdPartyMaps", "tencentMap");
        Intent mIntent = new Intent(action);
        mIntent.setPackage(getPackageName());
        mIntent.putExtra("Location_Update_pek", JSON.toJSONString(map));
        sendBroadcast(mIntent);
    }

    /**
     * start
     */
    private void startLocation() {
        LogUtil.d(CLASS_NAME, "==>>LocationService startLocation==>>");
        // Removing any earlier observer first means a repeated onStartCommand does not stack a
        // second observer and duplicate every broadcast.
        stopLocation();
        try {
            locationApi = NavigatorZygote.with(getApplicationContext()).locationApi();
            geoLocationObserver = new GeoLocationObserver() {
                @Override
                public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
                    super.onGeoLocationChanged(tencentGeoLocation);
                    // A null fix is dropped without any failure broadcast.
                    if (tencentGeoLocation == null) {
                        return;
                    }
                    try {
                        // A non-zero status or a missing location counts as a failure; status 2
                        // with reason "x" is sent as "errorCode:2, reason:x".
                        if (tencentGeoLocation.getStatus() != 0 	// 定位失败
                                || tencentGeoLocation.getLocation() == null) {
                            Intent mIntent = new Intent("BACKGROUND_LOCATION_UPDATES_FAIL_ACTION");
                            mIntent.setPackage(getPackageName());
                            mIntent.putExtra("Location_Update_Fail_pek", "errorCode:" + tencentGeoLocation.getStatus() + ", reason:" + tencentGeoLocation.getReason());// 错误信息
                            sendBroadcast(mIntent);
                            return;
                        }
                        sendLocationBroadcast(true, "BACKGROUND_LOCATION_UPDATES_ADA_ACTION", tencentGeoLocation.getLocation());
                    } catch (Exception ee) {
                        outErrorInfo("onGeoLocationChanged", ee);
                    }
                }
            };
            // Any exception from getting the API or registering lands in the catch below, so the
            // service keeps running with no updates.
            locationApi.addLocationObserver(geoLocationObserver, (int) interval);
            TencentLocationManager.getInstance(getApplicationContext()).requestLocationUpdates(TencentLocationRequest.create().setInterval(interval), tencentLocationCallback);
        } catch (Exception e) {
            LogUtil.d(CLASS_NAME, e.toString());
            outErrorInfo("startLocation", e);
        }
    }

    /**
     * stop
     */
    private void stopLocation() {
        try {
            // Does nothing before the first startLocation, when locationApi is still null.
            if(locationApi != null) {
                locationApi.removeLocationObserver(geoLocationObserver);
                geoLocationObserver = null;
                TencentLocationManager.getInstance(getApplicationContext()).removeUpdates(tencentLocationCallback);
            }
        } catch (Exception e) {
            outErrorInfo("stopLocation", e);
        }
    }

    /**
     * 创建通知
     */
    private Notification notification() {
        Notification.Builder builder = null;
        // On Android 8 and later a notification needs a channel; the package name serves as the
        // channel ID.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// 适配 Android 8.0 及更高版本
            if(notificationManager == null) {
                notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String channelId = getApplicationContext().getPackageName();

            // Android keeps an existing channel's importance when the same ID is created again, so
            // notificationIntDef takes effect only the first time.
            if(!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(
                        channelId,
                        NOTIFICATION_CHANNEL_NAME,
                        notificationIntDef
                );
                // 设置是否应在此渠道上显示通知灯
                notificationChannel.enableLights(true);
                // 设置通知灯的颜色
                notificationChannel.setLightColor(Color.BLUE);
                // 设置是否应显示此频道的通知标志
                notificationChannel.setShowBadge(true);
                // 向系统注册应用程序的通知通道
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        // Request code 0 with FLAG_IMMUTABLE; both targets are fixed when the notification is
        // built.
        PendingIntent intent;
        if(notificationGotoViewType == 1) {
            intent = PendingIntent.getBroadcast(
                    getApplicationContext(),
                    0,
                    new Intent("NOTIFICATION_GOTO_VIEW_ACTION"),
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            intent = PendingIntent.getActivity(
                    getApplicationContext(),
                    0,
                    getPackageManager().getLaunchIntentForPackage(getPackageName()),
                    PendingIntent.FLAG_IMMUTABLE);
        }
        // 设置通知，点击取消
        builder.setAutoCancel(true)
                .setContentIntent(intent)
                .setContentTitle(notificationTitle)
                .setContentText(notificationContent)
                .setSmallIcon(R.drawable.ic_logo)
                .setWhen(System.currentTimeMillis());
        return builder.build();
    }

    /**
     * 申请电源锁
     */
    private void acquireWakeLock() {
        try {
            // The lock is created only once; calls while it exists do nothing. PARTIAL_WAKE_LOCK
            // keeps the CPU running with the screen off, and the tag is this class's canonical
            // name.
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, this.getClass().getCanonicalName());
                if (wakeLock != null) {
                    wakeLock.acquire();
                }
            }
        } catch (Exception e) {
            outErrorInfo("acquireWakeLock", e);
        }
    }

    /**
     * 释放电源锁
     */
    private void releaseWakeLock() {
        try {
            // Releases only a lock that is held, then clears the field.
            if (null != wakeLock && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception e) {
            outErrorInfo("releaseWakeLock", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(CLASS_NAME, "==>>LocationService onCreate==>>");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(CLASS_NAME, "==>>LocationService onStartCommand==>>");
        try {
            // 初始化请求间隔
            interval = intent.getLongExtra("Interval", GlobalConstant.Interval);
            // 超时时间
            timeOut = intent.getIntExtra("Timeout", GlobalConstant.TimeOut);
            // 通知标题
            notificationTitle = intent.getStringExtra("NotificationTitle");
            // 通知描述
            notificationContent = intent.getStringExtra("NotificationContent");
            // 通知优先级
            notificationIntDef = intent.getIntExtra("NotificationIntDef", GlobalConstant.NotificationIntDef);
            // 通知点击事件
            notificationGotoViewType = intent.getIntExtra("NotificationGotoViewType", GlobalConstant.NotificationGotoViewType);

            // 开启前台服务
            applyNotificationKeepPriority(notification());

            // wifi自动关闭 逻辑
            if (mWifiAutoCloseDelegate.isUseful(getApplicationContext())) {
                mIsWifiCloseable = true;
                mWifiAutoCloseDelegate.initOnServiceStarted(getApplicationContext());
            }
            acquireWakeLock();// 申请电源锁
            // Runs last, so the wake lock is already held when the first fix arrives.
            startLocation();// init location sdk
        } catch (Exception e) {
            LogUtil.d(CLASS_NAME, e.toString());
        }
        // The result comes from NotificationService.onStartCommand, given START_REDELIVER_INTENT
        // in place of the received flags.
        return super.onStartCommand(intent, START_REDELIVER_INTENT, startId);
    }

    @Override
    public void onDestroy() {
        LogUtil.d(CLASS_NAME, "==>>LocationService onDestroy==>>");
        // Exceptions during teardown are swallowed so super.onDestroy still runs.
        try {
            unApplyNotificationKeepPriority();// 关闭前台服务
            releaseWakeLock();// 释放电源锁
            // 定位
            stopLocation();
            // Notification
            isCreateChannel = false;
        } catch (Exception e) {  }
        super.onDestroy();
    }

    /**
     * Sends TencentLocationListener results as the same kind of broadcasts under
     * BACKGROUND_LOCATION_UPDATES_ACTION, without the adapter marker, then reports each outcome to
     * the Wi-Fi delegate.
     */
    private class TencentLocationCallback implements TencentLocationListener {

        @Override
        public void onLocationChanged(TencentLocation loc, int error, String reason) {

            // 发送数据
            try {
                LogUtil.d(CLASS_NAME, "==>>onLocationChanged==>");
                if (error != 0 	// 定位失败
                        || loc == null) {
                    Intent mIntent = new Intent("BACKGROUND_LOCATION_UPDATES_FAIL_ACTION");
                    mIntent.setPackage(getPackageName());
                    mIntent.putExtra("Location_Update_Fail_pek", "errorCode:" + error + ", reason:" + reason);// 错误信息
                    sendBroadcast(mIntent);
                } else {
                    sendLocationBroadcast(false, "BACKGROUND_LOCATION_UPDATES_ACTION", loc);
                }

                // The broadcast has already gone out by now; only the delegate calls depend on the
                // flag.
                if (!mIsWifiCloseable) {
                    return;
                }

                // Success passes screen state and mobile-network availability, while failure
                // passes the error code, screen state and Wi-Fi connection.
                if (error == 0) {
                    // 定位成功
                    mWifiAutoCloseDelegate.onLocateSuccess(getApplicationContext(),
                            PowerManagerUtil.getInstance().isScreenOn(getApplicationContext()), NetUtil.getInstance().isMobileAva(getApplicationContext()));
                } else {
                    // 定位失败
                    mWifiAutoCloseDelegate.onLocateFail(getApplicationContext(),
                            error,
                            PowerManagerUtil.getInstance().isScreenOn(getApplicationContext()),
                            NetUtil.getInstance().isWifiCon(getApplicationContext()));
                }
            } catch (Exception e) {
                outErrorInfo("onLocationChanged", e);
            }
        }

        /**
         * Status, GNSS and NMEA callbacks are accepted and ignored.
         */
        @Override
        public void onStatusUpdate(String name, int status, String desc) { }

        @Override
        public void onGnssInfoChanged(Object gnssInfo) { }

        @Override
        public void onNmeaMsgChanged(String nmea) { }
    }
}
