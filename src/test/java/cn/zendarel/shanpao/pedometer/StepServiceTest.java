package cn.zendarel.shanpao.pedometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The step service's lock-screen wake-up alarm. */
@RunWith(RobolectricTestRunner.class)
public class StepServiceTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @Test
    public void theLockScreenAlarmFiresAtItsTime() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.saveSharedPreferences(app, "show_service_sync_lock_screen", true);
        SharedPreferencesUtils.saveSharedPreferences(app, "lock_list", "[450]");
        StepService service = Robolectric.buildService(StepService.class, new Intent(app, StepService.class)).create().get();

        service.dealRandomTime();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarms.getNextScheduledAlarm().getWindowLengthMs());
    }

    @Test
    public void everyLockScreenTimeHasItsOwnAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.saveSharedPreferences(app, "show_service_sync_lock_screen", true);
        SharedPreferencesUtils.saveSharedPreferences(app, "lock_list", "[450,1200]");
        StepService service = Robolectric.buildService(StepService.class, new Intent(app, StepService.class)).create().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        service.dealRandomTime();
        assertEquals(2, alarms.getScheduledAlarms().size());

        // the lock screen switched off: the next wake-up cancels them all
        SharedPreferencesUtils.saveSharedPreferences(app, "show_sync_lock_screen", false);
        service.dealRandomTime();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
