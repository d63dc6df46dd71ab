package com.milelio.shanpao.ui.training.customized.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.view.activity.DietPlanDetailActivity;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

/** The custom plan questionnaire, opened as the plan tab (training) and the food log (diet) open it, answered to its end. */
@RunWith(RobolectricTestRunner.class)
public class TrainCustomizeTrainingPlanActivityTest {

    // one answer for every request: the questionnaire's choices and what the upload answers
    private static final String ANSWER = "{\"user_info\":{\"age\":631152000,\"height\":170,\"weight\":60.5,\"sex\":1,\"fat_rate\":20,\"ab_default\":2,"
            + "\"ability\":[{\"ab_name\":\"入门\",\"ab_type\":1},{\"ab_name\":\"初级\",\"ab_type\":2},{\"ab_name\":\"中级\",\"ab_type\":3},{\"ab_name\":\"高级\",\"ab_type\":4}]},"
            + "\"goal_list\":[{\"goal_name\":\"减脂\",\"goal_desc\":\"燃烧脂肪\",\"goal_type\":1},{\"goal_name\":\"增肌\",\"goal_desc\":\"塑造肌肉\",\"goal_type\":2}],"
            + "\"part_list\":[{\"part_name\":\"腹部\",\"part_type\":1},{\"part_name\":\"腿部\",\"part_type\":2}],"
            + "\"mechanics_list\":[{\"mechanics_name\":\"哑铃\",\"mechanics_type\":1},{\"mechanics_name\":\"瑜伽垫\",\"mechanics_type\":2}],"
            + "\"plan_id\":77,\"plan_name\":\"四周减脂\",\"weeks\":4,\"alldays\":12,\"day_avg_time\":1200,\"start_time\":1765670400,\"list\":[]}";

    // the made plan's first and third days hold a training (start_time and train_time as the preview reads them)
    private static final String TWO_TRAININGS = ANSWER.replace("\"list\":[]", "\"list\":["
            + "{\"train_id\":1,\"train_name\":\"腹肌入门\",\"train_time\":1765670400,\"total_time\":600,\"is_run\":1},"
            + "{\"train_id\":2,\"train_name\":\"臀腿塑形\",\"train_time\":1765843200,\"total_time\":900,\"is_run\":1}]");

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

    private static TrainCustomizeTrainingPlanActivity open(Intent intent) throws Exception {
        TrainCustomizeTrainingPlanActivity activity = Robolectric.buildActivity(TrainCustomizeTrainingPlanActivity.class, intent).setup().get();
        TestApiServer.waitFor(() -> shown(activity, TrainCustomizeTrainingPlanActivity.DEMAND_FRAGMENT) != null);
        return activity;
    }

    private static View shown(TrainCustomizeTrainingPlanActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null || !fragment.isVisible() ? null : fragment.getView();
    }

    /** Taps a view of the page shown under that tag and lets the next page come. */
    private static void tap(TrainCustomizeTrainingPlanActivity activity, String tag, int id) {
        shown(activity, tag).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void chooseFirstGoal(TrainCustomizeTrainingPlanActivity activity) {
        View goals = shown(activity, TrainCustomizeTrainingPlanActivity.DEMAND_FRAGMENT);
        RecyclerView list = goals.findViewById(R.id.demand_wrapper);
        TestApiServer.layOut(goals.getRootView());
        assertEquals(2, list.getChildCount());
        assertEquals("减脂", ((TextView) list.getChildAt(0).findViewById(R.id.type_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.train_demand).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The request of that opt (the app sends its own requests between the screen's). */
    private JSONObject awaitSent(String opt) throws Exception {
        TestApiServer.waitFor(() -> server.firstSent(opt) != null);
        assertNotNull("no " + opt + " sent", server.firstSent(opt));
        return server.firstSent(opt);
    }

    @Test
    public void theTrainingQuestionnaireEndsInThePlansPreview() throws Exception {
        server.serve("10000", TWO_TRAININGS);
        Activity plans = Robolectric.buildActivity(Activity.class).setup().get();
        TrainRouter.toPlanGoalChooseActivity(plans);
        TrainCustomizeTrainingPlanActivity activity = open(shadowOf(plans).getNextStartedActivity());
        assertEquals(View.GONE, activity.findViewById(R.id.upload_wrapper).getVisibility());

        chooseFirstGoal(activity);
        assertEquals("下一步", ((TextView) shown(activity, TrainCustomizeTrainingPlanActivity.INFO_FRAGMENT).findViewById(R.id.next)).getText().toString());
        tap(activity, TrainCustomizeTrainingPlanActivity.INFO_FRAGMENT, R.id.next);
        tap(activity, TrainCustomizeTrainingPlanActivity.CHOICE_SETTING_FRAGMENT, R.id.next);
        tap(activity, TrainCustomizeTrainingPlanActivity.DATE_FRAGMENT, R.id.next);
        // the week's next waits for three days
        View week = shown(activity, TrainCustomizeTrainingPlanActivity.WEEK_FRAGMENT);
        assertEquals("周一", ((TextView) week.findViewById(R.id.tv_monday)).getText().toString());
        assertFalse(week.findViewById(R.id.next).isEnabled());
        for (int day : new int[]{R.id.tv_monday, R.id.tv_wednesday, R.id.tv_friday}) {
            tap(activity, TrainCustomizeTrainingPlanActivity.WEEK_FRAGMENT, day);
        }
        assertTrue(week.findViewById(R.id.next).isEnabled());
        tap(activity, TrainCustomizeTrainingPlanActivity.WEEK_FRAGMENT, R.id.next);
        JSONObject made = awaitSent("makePlan");

        assertEquals("trainPlanService", made.getString("cmd"));
        assertEquals(1, made.getInt("goal_type"));
        assertEquals("1,3,5,", made.getString("week_plan"));
        TestApiServer.waitFor(() -> shown(activity, TrainCustomizeTrainingPlanActivity.PREVIEW_FRAGMENT) != null);
        View preview = shown(activity, TrainCustomizeTrainingPlanActivity.PREVIEW_FRAGMENT);
        assertNotNull(preview);
        assertEquals("四周减脂", ((TextView) preview.findViewById(R.id.plan_name)).getText().toString());
        assertEquals("20分钟", ((TextView) preview.findViewById(R.id.per_day_time)).getText().toString());
        assertEquals("开始计划", ((TextView) preview.findViewById(R.id.next)).getText().toString());
        // the days' list shows its first training and the rest day after it
        RecyclerView days = preview.findViewById(R.id.train_plan_detail_wrapper);
        TestApiServer.layOut(preview.getRootView());
        assertTrue(days.getChildCount() >= 2);
        String[] names = {"腹肌入门", "休息日"};
        for (int i = 0; i < 2; i++) {
            View row = days.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.train_name)).getText().toString());
            assertTrue(row.isShown() && row.getHeight() > 0 && row.getTop() < days.getHeight());
        }
    }

    @Test
    public void aPlanStartingTodayOpensAsStartedOnceConfirmed() throws Exception {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        server.serve("10000", ANSWER.replace("1765670400", String.valueOf(midnight.getTimeInMillis() / 1000)));
        Activity plans = Robolectric.buildActivity(Activity.class).setup().get();
        TrainRouter.toPlanGoalChooseActivity(plans);
        TrainCustomizeTrainingPlanActivity activity = open(shadowOf(plans).getNextStartedActivity());
        chooseFirstGoal(activity);
        tap(activity, TrainCustomizeTrainingPlanActivity.INFO_FRAGMENT, R.id.next);
        tap(activity, TrainCustomizeTrainingPlanActivity.CHOICE_SETTING_FRAGMENT, R.id.next);
        tap(activity, TrainCustomizeTrainingPlanActivity.DATE_FRAGMENT, R.id.next);
        for (int day : new int[]{R.id.tv_monday, R.id.tv_wednesday, R.id.tv_friday, R.id.next}) {
            tap(activity, TrainCustomizeTrainingPlanActivity.WEEK_FRAGMENT, day);
        }
        TestApiServer.waitFor(() -> shown(activity, TrainCustomizeTrainingPlanActivity.PREVIEW_FRAGMENT) != null);
        tap(activity, TrainCustomizeTrainingPlanActivity.PREVIEW_FRAGMENT, R.id.next);
        // the confirm's answer comes, the upload animation runs 2 s and its end 1 s, then the plan opens
        TestApiServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity.isFinishing();
        });

        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !next.hasExtra("plan_id")) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(TrainCustomizedPlanStartedActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theDietQuestionnaireFromTheFoodLogMakesADietPlan() throws Exception {
        server.serve("10000", ANSWER);
        Activity foodLog = Robolectric.buildActivity(Activity.class).setup().get();
        TrainRouter.toPlanGoalChooseActivity(foodLog, 1);
        TrainCustomizeTrainingPlanActivity activity = open(shadowOf(foodLog).getNextStartedActivity());
        assertEquals("我的饮食目标", ((TextView) activity.findViewById(R.id.demand_title)).getText().toString());

        chooseFirstGoal(activity);
        tap(activity, TrainCustomizeTrainingPlanActivity.INFO_FRAGMENT, R.id.next);
        // the days' next waits for a day count
        TextView days = shown(activity, "choice_time").findViewById(R.id.diet_next);
        assertEquals("下一步", days.getText().toString());
        assertFalse(days.isEnabled());
        shown(activity, "choice_time").findViewById(R.id.diet_21_days).performClick();
        assertTrue(days.isEnabled());
        tap(activity, "choice_time", R.id.diet_next);
        tap(activity, TrainCustomizeTrainingPlanActivity.DATE_FRAGMENT, R.id.next);
        JSONObject made = awaitSent("madeDietPlanNew");

        assertEquals("dietPlanService", made.getString("cmd"));
        assertEquals(1, made.getInt("goal_type"));
        assertEquals(21, made.getInt("plan_days"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.upload_wrapper).getVisibility());
        // the answer comes, the upload animation runs 2 s and its end 1 s, then the plan opens
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !DietPlanDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(77L, next.getLongExtra("key_diet_plan_id", 0));
        assertTrue(activity.isFinishing());
    }
}
