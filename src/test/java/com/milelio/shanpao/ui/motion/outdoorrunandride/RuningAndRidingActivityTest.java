package com.milelio.shanpao.ui.motion.outdoorrunandride;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.core.sport.RunCollectPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The run screen, reopened as the run notification reopens it during a run: the run's broadcasts fill its distance and time. */
@RunWith(RobolectricTestRunner.class)
public class RuningAndRidingActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestApiServer.signIn(42, "token-42");
    }

    @Test
    public void reopenedRunShowsTheRunsDistanceAndTime() {
        Application app = RuntimeEnvironment.getApplication();
        RunCollectPreferences.getRunCollectPreferences(app).setShanpanRunId("run-7", true);
        Intent intent = new Intent().setClass(app, RuningAndRidingActivity.class);
        RuningAndRidingActivity activity = Robolectric.buildActivity(RuningAndRidingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        app.sendBroadcast(new Intent("com.milelio.shanpao.run.update.time.ACTION")
                .putExtra("shan_pao_run_id", "run-7")
                .putExtra("shan_pan_sum_timer", 605000L)
                .putExtra("shan_pao_sum_meter", 2500L));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2.50", ((TextView) activity.findViewById(R.id.tv_kilo)).getText().toString());
        assertEquals("2.50", ((TextView) activity.findViewById(R.id.tv_map_kilo)).getText().toString());
        assertEquals("00:10:05", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
    }
}
