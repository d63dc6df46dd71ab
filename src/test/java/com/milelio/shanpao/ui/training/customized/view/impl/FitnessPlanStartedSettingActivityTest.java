package com.milelio.shanpao.ui.training.customized.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A started plan's settings, as the plan page's settings button opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class FitnessPlanStartedSettingActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theReminderCountShowsAndSendsOnlyWithRemindersOn() throws Exception {
        long today = System.currentTimeMillis() / 1000;
        server.serve("10000", "{\"plan_id\":77,\"plan_name\":\"四周减脂\",\"weeks\":4,\"plan_progress\":\"2/12\",\"progress\":16,"
                + "\"is_warn\":0,\"times\":1,\"warn_time\":\"21:00\",\"list\":["
                + "{\"train_id\":501,\"train_name\":\"晨间唤醒\",\"train_time\":" + today + ",\"is_run\":1},"
                + "{\"train_id\":502,\"train_name\":\"核心燃脂\",\"train_time\":" + (today + 86400) + ",\"is_run\":1}]}");
        Activity plans = Robolectric.buildActivity(Activity.class).setup().get();
        TrainRouter.toTrainCustomizedPlanDetailActivity(plans, 0, 77);
        TrainCustomizedPlanStartedActivity plan = Robolectric.buildActivity(TrainCustomizedPlanStartedActivity.class,
                shadowOf(plans).getNextStartedActivity()).setup().visible().get();
        TextView count = plan.findViewById(R.id.completed_count);
        TestApiServer.waitFor(() -> count.getText().length() > 0);
        TestApiServer.layOut(plan.getWindow().getDecorView());
        TestApiServer.tap(plan.findViewById(R.id.plan_setting));
        FitnessPlanStartedSettingActivity settings = Robolectric.buildActivity(FitnessPlanStartedSettingActivity.class,
                shadowOf(plan).getNextStartedActivity()).setup().visible().get();
        TestApiServer.layOut(settings.getWindow().getDecorView());

        // reminders off: no count to choose
        RadioButton first = settings.findViewById(R.id.times_first);
        RadioButton second = settings.findViewById(R.id.times_second);
        assertFalse(first.isShown());
        assertFalse(second.isShown());

        server.serve("10000", "{}");
        TestApiServer.tap(settings.findViewById(R.id.fit_hint_toggle));
        TestApiServer.waitFor(first::isShown);
        assertEquals(1, server.firstSent("userPlanSet").getInt("is_warn"));
        TestApiServer.layOut(settings.getWindow().getDecorView());
        assertTrue(first.isShown() && second.isShown());
        assertTrue(second.isChecked());

        // the counts are one choice: a tap on one unchecks the other and sends it
        server.serve("10000", "{}");
        TestApiServer.tap(first);
        TestApiServer.waitFor(() -> server.firstSent("userPlanSet") != null);
        JSONObject sent = server.firstSent("userPlanSet");
        assertEquals(1, sent.getInt("times"));
        assertTrue(first.isChecked());
        assertFalse(second.isChecked());
    }

    @Test
    public void aRefusedReminderCountGoesBackWithoutBeingSentAgain() throws Exception {
        server.serve("10000", "{\"plan_id\":77,\"plan_name\":\"四周减脂\",\"weeks\":4,\"plan_progress\":\"2/12\",\"progress\":16,"
                + "\"is_warn\":1,\"times\":2,\"warn_time\":\"21:00\",\"list\":[]}");
        Activity plans = Robolectric.buildActivity(Activity.class).setup().get();
        TrainRouter.toTrainCustomizedPlanDetailActivity(plans, 0, 77);
        TrainCustomizedPlanStartedActivity plan = Robolectric.buildActivity(TrainCustomizedPlanStartedActivity.class,
                shadowOf(plans).getNextStartedActivity()).setup().visible().get();
        TextView count = plan.findViewById(R.id.completed_count);
        TestApiServer.waitFor(() -> count.getText().length() > 0);
        TestApiServer.layOut(plan.getWindow().getDecorView());
        TestApiServer.tap(plan.findViewById(R.id.plan_setting));
        FitnessPlanStartedSettingActivity settings = Robolectric.buildActivity(FitnessPlanStartedSettingActivity.class,
                shadowOf(plan).getNextStartedActivity()).setup().visible().get();
        TestApiServer.layOut(settings.getWindow().getDecorView());
        RadioButton first = settings.findViewById(R.id.times_first);
        RadioButton second = settings.findViewById(R.id.times_second);
        assertTrue(second.isChecked());

        server.serve("20001", "{}");
        TestApiServer.tap(first);
        TestApiServer.waitFor(() -> sentSets() > 1);
        assertTrue(second.isChecked());
        assertEquals(1, sentSets());
        assertEquals(1, server.firstSent("userPlanSet").getInt("times"));
    }

    private long sentSets() {
        return server.allSent.stream().filter(sent -> "userPlanSet".equals(sent.optString("opt"))).count();
    }
}
