package com.milelio.shanpao.ui.training.diet.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import java.util.Calendar;

/** A diet plan's detail: its week calendar switches between the plan's days and their meals. */
@RunWith(RobolectricTestRunner.class)
public class DietPlanDetailActivityTest {

    private static final int[] DAY_NAMES = {R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
            R.string.thursday, R.string.friday, R.string.saturday};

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

    @Test
    public void aDayWithoutBreakfastShowsNoBreakfastOfTheDayChosenBefore() throws Exception {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, 1);
        long tomorrow = day.getTimeInMillis();
        server.serve("10000", "{\"plan_id\":7,\"plan_name\":\"减脂餐\",\"plan_progress\":\"第一天 (1/2)\",\"is_out\":0,\"day_list\":["
                + "{\"day_plan_name\":\"第一天\",\"diet_time\":" + today / 1000 + ",\"cal_left\":600,\"percent\":40,\"diet_list\":["
                + "{\"diet_type\":0,\"kcal\":300,\"type\":0,\"item_list\":[{\"diet_id\":1,\"diet_name\":\"燕麦\",\"diet_kcal\":300,\"diet_weight\":80}]},"
                + "{\"diet_type\":0,\"kcal\":500,\"type\":1,\"item_list\":[{\"diet_id\":2,\"diet_name\":\"鸡胸肉\",\"diet_kcal\":500,\"diet_weight\":200}]}]},"
                + "{\"day_plan_name\":\"第二天\",\"diet_time\":" + tomorrow / 1000 + ",\"cal_left\":900,\"percent\":0,\"diet_list\":["
                + "{\"diet_type\":0,\"kcal\":450,\"type\":1,\"item_list\":[{\"diet_id\":3,\"diet_name\":\"牛肉面\",\"diet_kcal\":450,\"diet_weight\":300}]}]}]}");
        DietPlanDetailActivity plan = Robolectric.buildActivity(DietPlanDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DietPlanDetailActivity.class)
                        .putExtra(DietPlanDetailActivity.KEY_DIET_PLAN_ID, 7L)).setup().get();
        View root = plan.getWindow().getDecorView();
        RecyclerView breakfast = root.findViewById(R.id.breakfast_list);
        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(root);
            return breakfast.getAdapter().getItemCount() == 1 && root.findViewWithTag(tomorrow) != null;
        });
        assertEquals("300千卡", ((TextView) root.findViewById(R.id.breakfast_calories)).getText().toString());
        // below its month line the calendar holds a whole week row: each day's name above its number
        ViewGroup cell = (ViewGroup) root.findViewWithTag(tomorrow);
        TextView number = (TextView) cell.getChildAt(1);
        assertEquals(plan.getString(DAY_NAMES[day.get(Calendar.DAY_OF_WEEK) - 1]), ((TextView) cell.getChildAt(0)).getText().toString());
        assertEquals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), number.getText().toString());
        assertTrue(number.getHeight() >= number.getLineHeight());

        root.findViewWithTag(tomorrow).performClick();
        TestApiServer.layOut(root);
        // the chosen day is marked by the dot below its number
        ImageView dot = (ImageView) ((ViewGroup) root.findViewWithTag(tomorrow)).getChildAt(2);
        assertTrue(dot.isShown() && dot.getDrawable() != null && dot.getHeight() > 0);
        assertFalse(((ViewGroup) root.findViewWithTag(today)).getChildAt(2).isShown());
        assertEquals("450千卡", ((TextView) root.findViewById(R.id.lunch_calories)).getText().toString());
        assertEquals("0千卡", ((TextView) root.findViewById(R.id.breakfast_calories)).getText().toString());
        assertEquals(0, breakfast.getAdapter().getItemCount());
    }

    @Test
    public void aPlanWithANullDayListShowsItsName() throws Exception {
        server.serve("10000", "{\"plan_id\":7,\"plan_name\":\"减脂餐\",\"plan_progress\":\"第一天 (1/2)\",\"is_out\":0,\"day_list\":null}");
        DietPlanDetailActivity plan = Robolectric.buildActivity(DietPlanDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DietPlanDetailActivity.class)
                        .putExtra(DietPlanDetailActivity.KEY_DIET_PLAN_ID, 7L)).setup().get();
        View root = plan.getWindow().getDecorView();
        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(root);
            return "减脂餐".contentEquals(((TextView) root.findViewById(R.id.fitness_diet_plan_detail_plan_name)).getText());
        });
        assertEquals("减脂餐", ((TextView) root.findViewById(R.id.fitness_diet_plan_detail_plan_name)).getText().toString());
    }
}
