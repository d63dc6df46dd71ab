package com.milelio.shanpao.ui.training.diet.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import cn.zendarel.component.network.TestApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** One meal's recorded foods, as the food record home opens it (FoodBridge.goToDayFoodList). */
@RunWith(RobolectricTestRunner.class)
public class FoodRecordAddedListActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private FoodRecordAddedListActivity open(long day, int meal) {
        return openScreen(day, meal).get();
    }

    private ActivityController<FoodRecordAddedListActivity> openScreen(long day, int meal) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodRecordAddedListActivity.class);
        intent.putExtra("key_date", day);
        intent.putExtra("key_times", meal);
        ActivityController<FoodRecordAddedListActivity> controller = Robolectric.buildActivity(FoodRecordAddedListActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup();
    }

    @Test
    public void showsTheMealsFoodsOfThatDay() throws Exception {
        server.serve("10000", "{\"total_calories\":420,\"food_record_list\":["
                + "{\"id\":12,\"name\":\"米饭\",\"weight\":\"150克\",\"weight_display\":150,\"heat\":174,\"type\":1},"
                + "{\"id\":30,\"name\":\"鸡蛋\",\"weight\":\"1个\",\"weight_display\":60,\"heat\":246,\"type\":1}]}");
        FoodRecordAddedListActivity activity = open(1700000000L, 2);
        RecyclerView list = activity.findViewById(R.id.food_added_list);
        TestApiServer.waitFor(() -> list.getAdapter().getItemCount() > 0);

        assertEquals("foodRecordService", server.sent.getString("cmd"));
        assertEquals("getFoodBydayList", server.sent.getString("opt"));
        assertEquals(1700000000L, server.sent.getLong("ymd"));
        assertEquals(2, server.sent.getInt("times"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("420千卡", ((TextView) activity.findViewById(R.id.food_added_total_kcal)).getText().toString());
        assertEquals("午餐", ((TextView) activity.findViewById(R.id.title_center_title)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aMealWithNoFoodLeftCloses() throws Exception {
        server.serve("10000", "{\"total_calories\":0,\"food_record_list\":[]}");
        FoodRecordAddedListActivity activity = open(1700000000L, 1);
        TestApiServer.waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDeleteConfirmedAfterTheScreenIsRecreatedIsSent() throws Exception {
        server.serve("10000", "{\"total_calories\":174,\"food_record_list\":["
                + "{\"id\":12,\"name\":\"米饭\",\"weight\":\"150克\",\"weight_display\":150,\"heat\":174,\"type\":1}]}");
        ActivityController<FoodRecordAddedListActivity> screen = openScreen(1700000000L, 2);
        RecyclerView list = screen.get().findViewById(R.id.food_added_list);
        TestApiServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        TestApiServer.layOut(list.getRootView());
        list.getChildAt(0).performLongClick();
        screen.get().getSupportFragmentManager().executePendingTransactions();

        screen.recreate();
        Fragment confirm = screen.get().getSupportFragmentManager().findFragmentByTag("");
        confirm.getView().findViewById(R.id.delete).performClick();
        TestApiServer.waitFor(() -> server.firstSent("addFoodRecord") != null);

        JSONObject delete = server.firstSent("addFoodRecord");
        assertEquals(2, delete.getInt("operation"));
        assertEquals(12, delete.getJSONArray("foodlist").getJSONObject(0).getLong("food_id"));
    }
}
