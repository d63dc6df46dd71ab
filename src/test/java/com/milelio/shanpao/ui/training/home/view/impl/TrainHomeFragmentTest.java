package com.milelio.shanpao.ui.training.home.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.training.diet.view.activity.FoodRecordHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The training tab of the home screen: its tabs from the server, the page each tab opens, and its retry after a failed load. */
@RunWith(RobolectricTestRunner.class)
public class TrainHomeFragmentTest {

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

    private static HomeActivity openTrainingTab() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.home_tab_training).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The training tab's tab of that name (the tab list is kept by the app once loaded). */
    private static View tab(HomeActivity activity, String name) {
        ViewGroup tabs = activity.findViewById(R.id.train_home_indicator);
        ArrayList<View> found = new ArrayList<>();
        tabs.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void aFailedLoadShowsTheRetryWithTheEmptyViewAndItsTapLoadsTheTabs() throws Exception {
        server.serve("20001", "{}");
        HomeActivity activity = openTrainingTab();
        View empty = activity.findViewById(R.id.train_home_empty_view);
        TestApiServer.waitFor(empty::isShown);
        View retry = activity.findViewById(R.id.load_retry);
        assertTrue(retry.isShown());

        server.serve("10000", "{\"tablist\":[{\"id\":1,\"name\":\"特色\",\"data_type\":0,\"is_home\":1},{\"id\":4,\"name\":\"饮食\",\"data_type\":4}]}");
        View window = activity.getWindow().getDecorView();
        TestApiServer.layOut(window);
        TestApiServer.tap(retry);
        TestApiServer.waitFor(() -> tab(activity, "饮食") != null);
        assertTrue(tab(activity, "饮食") != null);
        assertFalse(empty.isShown() || retry.isShown());
    }

    @Test
    public void theFeaturedTabListsTrainingsOfWholeMinutes() throws Exception {
        // one answer for every request: the tab list and the featured feed
        server.serve("10000", "{\"tablist\":[{\"id\":1,\"name\":\"特色\",\"data_type\":0,\"is_home\":1},{\"id\":4,\"name\":\"饮食\",\"data_type\":4}],\"mode\":2,\"list\":["
                + "{\"train_id\":501,\"train_name\":\"晨间唤醒\",\"train_type\":1,\"count_time\":600,\"kcal_count\":\"60\",\"join_num\":\"1200\"},"
                + "{\"train_id\":502,\"train_name\":\"核心燃脂\",\"train_type\":1,\"count_time\":1200,\"kcal_count\":\"150\",\"join_num\":\"800\"}]}");
        HomeActivity activity = openTrainingTab();
        TestApiServer.waitFor(() -> {
            RecyclerView feed = activity.findViewById(R.id.train_characteristic_feed);
            return feed != null && feed.getAdapter() != null;
        });
        RecyclerView feed = activity.findViewById(R.id.train_characteristic_feed);
        TestApiServer.layOut(activity.getWindow().getDecorView());

        assertEquals(2, feed.getAdapter().getItemCount());
        assertEquals("晨间唤醒", ((TextView) feed.getChildAt(0).findViewById(R.id.train_characteristic_course_item_name)).getText().toString());
        assertEquals("10分钟", ((TextView) feed.getChildAt(0).findViewById(R.id.lesson_number)).getText().toString());
        assertEquals("20分钟", ((TextView) feed.getChildAt(1).findViewById(R.id.lesson_number)).getText().toString());
        // the feed takes the page: a single training's action list hides with its wrapper
        assertFalse(activity.findViewById(R.id.train_characteristic_action_list).isShown());
    }

    @Test
    public void theDietTabShowsTheDaysCaloriesAndOpensTheDaysLog() throws Exception {
        // one answer for every request: the tab list, the diet home and the day's food log
        server.serve("10000", "{\"tablist\":[{\"id\":1,\"name\":\"特色\",\"data_type\":0,\"is_home\":1},{\"id\":4,\"name\":\"饮食\",\"data_type\":4}],"
                + "\"slideshow\":[],\"ad_list\":[],"
                + "\"train_food_record\":{\"basal_metabolism\":1500,\"sport_heat\":300,\"today_heat\":1400,\"residual_heat\":400},"
                + "\"diet_plan\":{\"plan_id\":7,\"plan_status\":1,\"title\":\"七天轻断食\",\"sub_title\":\"第2天\"},"
                + "\"basal_metabolism\":1500,\"sport_heat\":300,\"food_heat\":1400,\"residual_heat\":400,\"ymd\":1700000000,"
                + "\"food_heat_list\":[],\"sport_heat_list\":[],\"sport_train_list\":[]}");
        HomeActivity activity = openTrainingTab();
        TestApiServer.waitFor(() -> tab(activity, "饮食") != null);
        tab(activity, "饮食").performClick();
        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(activity.getWindow().getDecorView());
            return activity.findViewById(R.id.left_kcal) != null;
        });
        TextView left = activity.findViewById(R.id.left_kcal);
        assertEquals("400", left.getText().toString());
        assertEquals("还可以吃", ((TextView) activity.findViewById(R.id.tips)).getText().toString());
        assertEquals("1500千卡", ((TextView) activity.findViewById(R.id.train_food_basic_data)).getText().toString());

        ((View) left.getParent().getParent().getParent()).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodRecordHomeActivity.class.getName(), next.getComponent().getClassName());
        FoodRecordHomeActivity log = Robolectric.buildActivity(FoodRecordHomeActivity.class, next).setup().get();
        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(log.getWindow().getDecorView());
            return log.findViewById(R.id.sports_data_value) != null;
        });
        assertEquals("1400", ((TextView) log.findViewById(R.id.basic_data_value)).getText().toString());
        assertEquals("300", ((TextView) log.findViewById(R.id.sports_data_value)).getText().toString());
    }
}
