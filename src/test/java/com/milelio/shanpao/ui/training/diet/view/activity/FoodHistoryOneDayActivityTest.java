package com.milelio.shanpao.ui.training.diet.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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

/** One day of the food history, as its list opens it: the date beside the title's back, the day's foods to copy, with the select-all and copy bars below (the copy bar counts the chosen foods). */
@RunWith(RobolectricTestRunner.class)
public class FoodHistoryOneDayActivityTest {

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
    public void theFoodsFillTheScreenAboveTheLabelledSelectAllAndCopyBars() throws Exception {
        server.serve("10000", "{\"total_calories\":800,"
                + "\"breakfast_list\":[{\"id\":1,\"name\":\"燕麦\",\"heat\":300,\"weight_display\":80,\"type\":1}],"
                + "\"lunch_list\":[{\"id\":2,\"name\":\"鸡胸肉\",\"heat\":500,\"weight_display\":200,\"type\":1}]}");
        View root = openWithTwoFoods();
        TextView count = root.findViewById(R.id.comit_number);

        ViewGroup allSelect = root.findViewById(R.id.all_select_layout);
        ViewGroup copy = root.findViewById(R.id.copy_layout);
        assertEquals(1, allSelect.getChildCount());
        assertEquals("全选", ((TextView) allSelect.getChildAt(0)).getText().toString());
        ViewGroup copyLabel = (ViewGroup) copy.getChildAt(0);
        assertEquals("复制", ((TextView) copyLabel.getChildAt(0)).getText().toString());
        assertSame(count, copyLabel.getChildAt(1));
        assertTrue(root.findViewById(R.id.food_recycler).getHeight() > 2 * (allSelect.getHeight() + copy.getHeight()));
    }

    @Test
    public void aTappedFoodAndATappedMealHeaderChangeTheCopyCount() throws Exception {
        server.serve("10000", "{\"total_calories\":500,\"breakfast_list\":["
                + "{\"id\":1,\"name\":\"燕麦\",\"heat\":300,\"weight_display\":80,\"type\":1},"
                + "{\"id\":3,\"name\":\"牛奶\",\"heat\":200,\"weight_display\":250,\"type\":1}]}");
        View root = openWithTwoFoods();
        TextView count = root.findViewById(R.id.comit_number);
        RecyclerView foods = root.findViewById(R.id.food_recycler);
        View first = foods.findViewHolderForAdapterPosition(0).itemView;
        View second = foods.findViewHolderForAdapterPosition(1).itemView;

        assertEquals("早餐", ((TextView) first.findViewById(R.id.food_type)).getText().toString());
        assertTrue(first.findViewById(R.id.food_type).isShown());
        assertFalse(second.findViewById(R.id.food_type).isShown());
        View milk = second.findViewById(R.id.down_layout);
        assertSame(milk, second.findViewById(R.id.food_name).getParent());
        assertTrue(milk.getHeight() > 0);
        milk.performClick();
        assertEquals("(1)", count.getText().toString());
        TestApiServer.layOut(root);
        foods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.top_layout).performClick();
        assertEquals("(2)", count.getText().toString());
    }

    @Test
    public void theTitlesDateStandsBesideTheBackWhichClosesTheDay() throws Exception {
        server.serve("10000", "{\"breakfast_list\":[{\"id\":1,\"name\":\"燕麦\",\"heat\":300,\"type\":1},"
                + "{\"id\":3,\"name\":\"牛奶\",\"heat\":200,\"type\":1}]}");
        View root = openWithTwoFoods();
        View back = root.findViewById(R.id.title_left_action);
        TextView date = root.findViewById(R.id.food_time);
        int[] backAt = new int[2];
        int[] dateAt = new int[2];
        back.getLocationInWindow(backAt);
        date.getLocationInWindow(dateAt);

        assertTrue(date.isShown() && date.getText().length() > 0);
        assertTrue(dateAt[0] >= backAt[0] + back.getWidth());
        TestApiServer.tap(back);
        assertTrue(((Activity) back.getContext()).isFinishing());
    }

    /** The day's page as the history opens it, laid out once its two foods are counted for copying. */
    private static View openWithTwoFoods() throws Exception {
        FoodHistoryOneDayActivity day = Robolectric.buildActivity(FoodHistoryOneDayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FoodHistoryOneDayActivity.class)
                        .putExtra("TIME_FOOD", 1700000000L)).setup().get();
        View root = day.getWindow().getDecorView();
        TextView count = root.findViewById(R.id.comit_number);
        TestApiServer.waitFor(() -> "(2)".equals(count.getText().toString()));
        TestApiServer.layOut(root);
        return root;
    }
}
