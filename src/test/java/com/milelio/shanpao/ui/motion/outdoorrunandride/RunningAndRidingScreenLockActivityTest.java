package com.milelio.shanpao.ui.motion.outdoorrunandride;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.motion.outdoorrunandride.service.WallpaperLoadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The run's lock screen, opened with the run's totals. */
@RunWith(RobolectricTestRunner.class)
public class RunningAndRidingScreenLockActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @Test
    public void opensWithTheRunsDistanceAndTime() {
        // the wallpaper service that the screen binds to answers nothing here
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WallpaperLoadService.class),
                new Messenger(new Handler(Looper.getMainLooper())).getBinder());
        Intent intent = new Intent(app, RunningAndRidingScreenLockActivity.class)
                .putExtra("shan_pan_sum_timer", 605000L).putExtra("shan_pao_sum_meter", 2500L);
        RunningAndRidingScreenLockActivity screen =
                Robolectric.buildActivity(RunningAndRidingScreenLockActivity.class, intent).setup().get();

        assertEquals("2.50", ((TextView) screen.findViewById(R.id.txt_distance)).getText().toString());
        assertEquals("00:10:05", ((TextView) screen.findViewById(R.id.txt_time)).getText().toString());
    }
}
