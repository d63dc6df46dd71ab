package com.milelio.shanpao.ui.motion.notification;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.milelio.shanpao.core.service.StartForegroundService;

/**
 * Started when the user turns the step notification off: the step service keeps its notification
 * (NOTIFY_ID_SPORT) while it is in the foreground, so this service takes the same id into the
 * foreground and leaves it with stopForeground(true), which removes the notification, then stops.
 */
public class NotificationCloseService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        StartForegroundService.startForeground(this, SportNotificationManager.NOTIFY_ID_SPORT, new Notification());
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
