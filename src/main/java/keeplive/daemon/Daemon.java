package keeplive.daemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 守护：每隔 second 秒拉起一次服务，服务被杀后得以重启
 */
public class Daemon {

    public void start(Context context, String daemonName, Class<?> serviceClass, int second) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;
        Intent intent = new Intent(context, serviceClass).setAction(daemonName);
        PendingIntent pi = PendingIntent.getService(context, daemonName.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long interval = second * 1000L;
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, interval, pi);
    }
}
