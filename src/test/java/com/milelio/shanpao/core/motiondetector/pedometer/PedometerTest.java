package com.milelio.shanpao.core.motiondetector.pedometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pedometer screen shows today's steps from the StepService it binds. */
@RunWith(RobolectricTestRunner.class)
public class PedometerTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @Test
    public void showsTodayStepsOfTheBoundService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, StepService.class);
        StepService service = Robolectric.buildService(StepService.class, intent).create().get();
        service.setTodaySteps(1234);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, StepService.class), service.onBind(intent));

        Pedometer activity = Robolectric.buildActivity(Pedometer.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        android.view.ViewGroup content = (android.view.ViewGroup) activity.findViewById(android.R.id.content);
        assertEquals("1234", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
