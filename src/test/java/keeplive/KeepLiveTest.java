package keeplive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import c.m.j.common.AlarmReceiver;
import c.m.j.common.ServiceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Keep-alive: start() sets a repeating alarm addressed to this app; the alarm's broadcast restarts the kept service. */
@RunWith(RobolectricTestRunner.class)
public class KeepLiveTest {

    public static class KeptService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Test
    public void alarmBroadcastRestartsTheKeptService() {
        Application app = RuntimeEnvironment.getApplication();
        KeepLive.init(new ServiceBean(KeptService.class, "shanpao.test.KEEP"));
        KeepLive.start(app);

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertNotNull(alarm);
        PendingIntent operation = alarm.operation;
        Intent broadcast = shadowOf(operation).getSavedIntent();
        assertEquals(AlarmReceiver.ACTION_KEEP_LIVE, broadcast.getAction());
        assertEquals(app.getPackageName(), broadcast.getPackage());

        new AlarmReceiver().onReceive(app, broadcast);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(KeptService.class.getName(), started.getComponent().getClassName());
        assertEquals("shanpao.test.KEEP", started.getAction());
    }
}
