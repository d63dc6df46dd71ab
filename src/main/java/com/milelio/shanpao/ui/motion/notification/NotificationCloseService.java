package com.milelio.shanpao.ui.motion.notification;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import cn.zendarel.library.base.config.SPConfig;

import com.milelio.shanpao.R;
import com.milelio.shanpao.core.service.StartForegroundService;

/**
 * Started when the user turns the step notification off: the step service keeps its notification
 * (NOTIFY_ID_SPORT) while it is in the foreground, so this service takes the same id into the
 * foreground and leaves it with stopForeground(true), which removes the notification, then stops.
 */
public class NotificationCloseService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = new NotificationCompat.Builder(this, SPConfig.getPackageName())
                .setSmallIcon(R.drawable.ic_launcher).build();
        StartForegroundService.startForeground(this, SportNotificationManager.NOTIFY_ID_SPORT, notification);
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
