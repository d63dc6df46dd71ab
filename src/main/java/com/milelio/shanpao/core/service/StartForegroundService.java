/*
 * Moves a caller's service into the foreground, choosing a path by API level. Below 18 the caller
 * goes foreground with a blank Notification. Above 24 it uses the notification it was given. From
 * 18 to 24 inclusive, the caller goes foreground with a blank Notification and also starts this
 * service. This service goes foreground under the same id, immediately calls stopForeground(true),
 * which removes the notification, and stops itself.
 */
package com.milelio.shanpao.core.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;

/**
 * 1. 启动前台服务 2. 关闭服务
 */
public class StartForegroundService extends Service {
	public static final String EXTRA_KEY_NOTIFY_ID = "notify_id";
	public static final String EXTRA_KEY_NOTIFICATION = "notification";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent can be null when the system restarts the service; then only stopSelf runs.
		if (null != intent) {
			// Defaults to id 0 when the extra is missing.
			int notifyId = intent.getIntExtra(EXTRA_KEY_NOTIFY_ID, 0);

			Notification notification = intent.getParcelableExtra(EXTRA_KEY_NOTIFICATION);

			startForeground(notifyId, notification);

			stopForeground(true);
		}
		stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void startForeground(@NonNull Service service, int notifyId, @NonNull Notification notification) {
		if (Build.VERSION.SDK_INT < 18) {
			service.startForeground(notifyId, new Notification());
		} else if (Build.VERSION.SDK_INT > 24) {
			service.startForeground(notifyId, notification);
		} else {
			// For example, on SDK 23 the helper and the caller both use notifyId, so the helper's
			// stopForeground(true) acts on that same id.
			Intent intent = new Intent(service, StartForegroundService.class);
			intent.putExtra(EXTRA_KEY_NOTIFY_ID, notifyId);
			intent.putExtra(EXTRA_KEY_NOTIFICATION, new Notification());
			service.startService(intent);
			service.startForeground(notifyId, new Notification());
		}
	}
}
