package com.milelio.shanpao.ui.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.milelio.shanpao.ShanPaoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The program's start: the launcher, through its async init and ForwardThread, to the next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    @Test
    public void coldStartWithNobodyLoggedInReachesTheUnLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ShanPaoApplication);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ActivityController<StartupActivity> controller = Robolectric.buildActivity(StartupActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        StartupActivity activity = controller.get();

        Intent next = null;
        // The async init and the ForwardThread run on real background threads; they post back.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("the splash screen went nowhere", next);
        assertEquals(UnLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
