/*
 * Base of the location service: keeps it in the foreground with its notification, and stops it on
 * the close broadcast of Utils.getCloseBroadcastIntent. It cannot be bound.
 */
package com.bralador.tencent_flutter_location.s;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.bralador.tencent_flutter_location.u.Utils;

public class NotificationService extends Service {

    private static final int NOTIFICATION_ID = 1001;

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter(Utils.CLOSE_BROADCAST_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, intentFilter);
        }
    }

    /**
     * The second argument is the start mode to give back: subclasses pass the one they want.
     */
    @Override
    public int onStartCommand(Intent intent, int startMode, int startId) {
        return startMode;
    }

    /**
     * 开启前台服务
     */
    public void applyNotificationKeepPriority(Notification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    /**
     * 关闭前台服务
     */
    public void unApplyNotificationKeepPriority() {
        stopForeground(STOP_FOREGROUND_REMOVE);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
