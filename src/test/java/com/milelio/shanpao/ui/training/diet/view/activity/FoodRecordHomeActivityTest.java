package com.milelio.shanpao.ui.training.diet.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The day's food log, as the training tab's diet card opens it: its tabs switch between the diet and sport panels. */
@RunWith(RobolectricTestRunner.class)
public class FoodRecordHomeActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(12, "tk-12");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A day with two meals and two sports. */
    private static final String DAY = "{\"basal_metabolism\":1500,\"sport_heat\":300,\"food_heat\":1400,\"residual_heat\":400,\"ymd\":1700000000,"
            + "\"food_heat_list\":[{\"heat\":500,\"has_data\":1,\"times\":1},{\"heat\":900,\"has_data\":1,\"times\":2},"
            + "{\"heat\":0,\"has_data\":0,\"times\":3},{\"heat\":0,\"has_data\":0,\"times\":4}],"
            + "\"sport_heat_list\":[{\"heat\":200,\"sport_name\":\"深蹲\",\"sport_type\":0},{\"heat\":100,\"sport_name\":\"跳绳\",\"sport_type\":1}],"
            + "\"sport_train_list\":[]}";

    /** Opens the day's log and waits until the day is shown; returns the screen's root. */
    private static View openTheDay() throws Exception {
        FoodRecordHomeActivity log = Robolectric.buildActivity(FoodRecordHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FoodRecordHomeActivity.class)).setup().get();
        View root = log.getWindow().getDecorView();
        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(root);
            TextView title = root.findViewById(R.id.food_sports_title);
            return title != null && title.getText().length() > 0;
        });
        return root;
    }

    @Test
    public void theSportTabShowsTheDaysSportRecordsInPlaceOfTheMeals() throws Exception {
        server.serve("10000", DAY);
        View root = openTheDay();
        assertEquals(View.VISIBLE, root.findViewById(R.id.diet_content_wrapper).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.sport_content_wrapper).getVisibility());

        ((RadioButton) root.findViewById(R.id.sport_top_wrapper)).performClick();
        TestApiServer.layOut(root);
        assertEquals(View.GONE, root.findViewById(R.id.diet_content_wrapper).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.sport_content_wrapper).getVisibility());
        RecyclerView sports = root.findViewById(R.id.sports_list);
        assertEquals(2, sports.getChildCount());
        assertEquals("跳绳", ((TextView) sports.getChildAt(1).findViewById(R.id.food_record_sport_name)).getText().toString());
    }

    @Test
    public void whileTheErrorPageLiesOverTheDayAFingerOnItsTabsDoesNothing() throws Exception {
        server.serve("10000", DAY);
        View root = openTheDay();
        TestApiServer.tap(root.findViewById(R.id.sport_top_wrapper));
        TestApiServer.layOut(root);
        assertEquals(View.VISIBLE, root.findViewById(R.id.sport_content_wrapper).getVisibility());

        // the day before fails to load: the error page lies over the day still in the list
        server.serveRaw(500, "");
        TestApiServer.tap(root.findViewById(R.id.last_day_left));
        View refresh = root.findViewById(R.id.empty_wrapper).findViewById(R.id.btn_refresh);
        TestApiServer.waitFor(refresh::isShown);
        TestApiServer.layOut(root);
        assertTrue(refresh.isShown());

        TestApiServer.tap(root.findViewById(R.id.diet_top_wrapper));
        TestApiServer.layOut(root);
        assertEquals(View.GONE, root.findViewById(R.id.diet_content_wrapper).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.sport_content_wrapper).getVisibility());
    }

    @Test
    public void todayOverTheLimitShowsTheThreeRecommendationsWithoutTheRetry() throws Exception {
        server.serve("10000", "{\"basal_metabolism\":1500,\"sport_heat\":300,\"food_heat\":2200,\"ymd\":" + System.currentTimeMillis() / 1000
                + ",\"food_heat_list\":[],\"sport_heat_list\":[],\"sport_train_list\":[],\"list\":["
                + "{\"train_id\":501,\"train_name\":\"晨间唤醒\",\"count_time\":600},{\"train_id\":502,\"train_name\":\"核心燃脂\",\"count_time\":1200},"
                + "{\"train_id\":503,\"train_name\":\"全身拉伸\",\"count_time\":900}]}");
        openTheDay();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView recommendations = dialog.findViewById(R.id.recommend_list_wrapper);
        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(dialog);
            return server.firstSent("getHeatTrain") != null && recommendations.getChildCount() == 3
                    && ((TextView) recommendations.getChildAt(2).findViewById(R.id.train_characteristic_course_item_name)).length() > 0;
        });
        assertEquals("全身拉伸", ((TextView) recommendations.getChildAt(2).findViewById(R.id.train_characteristic_course_item_name)).getText().toString());
        assertFalse(dialog.findViewById(R.id.food_over_try_refresh_wrapper).isShown());
    }

    @Test
    public void todayOverTheLimitWithOneRecommendationShowsIt() throws Exception {
        server.serve("10000", "{\"basal_metabolism\":1500,\"sport_heat\":300,\"food_heat\":2200,\"ymd\":" + System.currentTimeMillis() / 1000
                + ",\"food_heat_list\":[],\"sport_heat_list\":[],\"sport_train_list\":[],\"list\":["
                + "{\"train_id\":501,\"train_name\":\"晨间唤醒\",\"count_time\":600}]}");
        openTheDay();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView recommendations = dialog.findViewById(R.id.recommend_list_wrapper);
        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(dialog);
            return server.firstSent("getHeatTrain") != null && recommendations.getChildCount() > 0
                    && ((TextView) recommendations.getChildAt(0).findViewById(R.id.train_characteristic_course_item_name)).length() > 0;
        });
        assertEquals("晨间唤醒", ((TextView) recommendations.getChildAt(0).findViewById(R.id.train_characteristic_course_item_name)).getText().toString());
    }
}
