package com.milelio.shanpao.ui.motion.outdoorrunandride.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.location.SPLocationManager;
import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.component.run.RunManager;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An outdoor run, opened as the sport tab's start button opens it: the run starts and GPS fixes add distance. */
@RunWith(RobolectricTestRunner.class)
public class RunActivityTest {

    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        TestApiServer.initApp();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        user.setLocal_tag(0);
        SPService.getUserService().saveUserInfo(user);
        // the location singleton outlives each test's application: the run must locate with this one's
        Field continuous = SPLocationManager.class.getDeclaredField("mContinuousLocation");
        continuous.setAccessible(true);
        continuous.set(SPLocationManager.get(), null);
    }

    @After
    public void tearDown() {
        RunManager.get().release();
    }

    private void feed(double lat, double lon, long time) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(5f);
        fix.setSpeed(3f);
        fix.setBearing(0f);
        fix.setTime(time);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void outdoorRunStartsAndFixesAddDistance() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunActivity.class);
        intent.putExtra("userinfo", UserInfo.get());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Robolectric.buildActivity(RunActivity.class, intent).setup();

        RunManager manager = RunManager.get();
        RunModel run = manager.getRunModel();
        assertNotNull(run);
        assertEquals(1, run.runType);
        assertTrue(manager.isRunning());

        long now = System.currentTimeMillis();
        // a fix every 2 s, 5.5 m further north each time (about 2.8 m/s)
        for (int i = 0; i < 20; i++) {
            feed(32.0480 + i * 0.00005, 118.7900, now + i * 2000L);
            Thread.sleep(50);
        }
        TestApiServer.waitFor(() -> manager.getRunModel().mileage > 50);
        assertTrue("mileage " + manager.getRunModel().mileage, manager.getRunModel().mileage > 50);
    }
}
