package com.milelio.shanpao.ui.training.customized.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The started customized plan, opened as the plan row of the training tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class TrainCustomizedPlanStartedActivityTest {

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
    public void theCompletedCountAndTheCalendarShowBelowTheProgressLine() throws Exception {
        long today = System.currentTimeMillis() / 1000;
        server.serve("10000", "{\"plan_id\":77,\"plan_name\":\"四周减脂\",\"weeks\":4,\"plan_progress\":\"2/12\",\"progress\":16,\"list\":["
                + "{\"train_id\":501,\"train_name\":\"晨间唤醒\",\"train_time\":" + today + ",\"is_run\":1},"
                + "{\"train_id\":502,\"train_name\":\"核心燃脂\",\"train_time\":" + (today + 86400) + ",\"is_run\":1}]}");
        Activity plans = Robolectric.buildActivity(Activity.class).setup().get();
        TrainRouter.toTrainCustomizedPlanDetailActivity(plans, 0, 77);
        TrainCustomizedPlanStartedActivity activity = Robolectric.buildActivity(TrainCustomizedPlanStartedActivity.class,
                shadowOf(plans).getNextStartedActivity()).setup().get();
        TextView count = activity.findViewById(R.id.completed_count);
        TestApiServer.waitFor(() -> count.getText().length() > 0);
        TestApiServer.layOut(activity.getWindow().getDecorView());

        assertEquals("2/12天", count.getText().toString());
        assertTrue(count.isShown() && count.getHeight() > 0);
        View calendar = activity.findViewById(R.id.plan_calender_view);
        assertTrue(calendar.getHeight() > 0 && calendar.getBottom() <= 800);
    }

    @Test
    public void aPlanSentWithoutItsTrainingListStillOpens() throws Exception {
        server.serve("10000", "{\"plan_id\":77,\"plan_name\":\"四周减脂\",\"weeks\":4,\"plan_progress\":\"0/12\",\"progress\":0}");
        TrainCustomizedPlanStartedActivity activity = open();
        TextView count = activity.findViewById(R.id.completed_count);
        TestApiServer.waitFor(() -> count.getText().length() > 0);

        assertEquals("0/12天", count.getText().toString());
    }

    @Test
    public void aTrainingLaterTodayOffersToStart() throws Exception {
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        long later = Math.min(System.currentTimeMillis() / 1000 + 3600, midnight.getTimeInMillis() / 1000 - 1);
        server.serve("10000", "{\"plan_id\":77,\"plan_name\":\"四周减脂\",\"weeks\":4,\"plan_progress\":\"2/12\",\"progress\":16,\"list\":["
                + "{\"train_id\":501,\"train_name\":\"晨间唤醒\",\"train_time\":" + later + ",\"is_run\":1}]}");
        TrainCustomizedPlanStartedActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.detail_wrapper);
        TestApiServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        TestApiServer.layOut(activity.getWindow().getDecorView());

        assertEquals("开始训练", ((TextView) list.getChildAt(0).findViewById(R.id.do_action)).getText().toString());
    }

    private static TrainCustomizedPlanStartedActivity open() {
        Activity plans = Robolectric.buildActivity(Activity.class).setup().get();
        TrainRouter.toTrainCustomizedPlanDetailActivity(plans, 0, 77);
        return Robolectric.buildActivity(TrainCustomizedPlanStartedActivity.class,
                shadowOf(plans).getNextStartedActivity()).setup().get();
    }
}
