package com.milelio.shanpao.ui.groups.group.step.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The goal setting, opened as the sport page's goal items open it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class StepSettingActivityTest {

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
    public void theStepGoalShowsItsThreeFiguresWithLabelsAndTheRunGoalItsCaloriesAlone() throws Exception {
        server.serve("10000", "{\"list\":[{\"type\":1,\"type_value\":8000},{\"type\":2,\"type_value\":5000}]}");
        StepSettingActivity steps = open(StepSettingActivity.Type_Step);
        for (int id : new int[] {R.id.tv_item2_1, R.id.tv_item2_2, R.id.tv_item2_3}) assertTrue(steps.findViewById(id).isShown());
        for (String label : new String[] {"距离(公里)", "消耗(千卡)", "时长(分钟)"}) assertTrue(label, shown(steps.getWindow().getDecorView(), label));

        StepSettingActivity run = open(StepSettingActivity.Type_Run);
        // the run goal has no distance or time of its own: their lines and labels go with their containers
        assertFalse(run.findViewById(R.id.tv_item2_1).isShown() || run.findViewById(R.id.tv_item2_3).isShown());
        View page = run.getWindow().getDecorView();
        assertFalse(shown(page, "距离(公里)") || shown(page, "时长(分钟)"));
        assertTrue(run.findViewById(R.id.tv_item2_2).isShown() && shown(page, "消耗(千卡)"));
        // the goal's kilometres stand with their unit
        assertEquals("公里", ((TextView) run.findViewById(R.id.tv_right)).getText().toString());
    }

    /** Opens the goal setting of this type by itself, as a goal item's 设置 does, once the user's goals have come. */
    private StepSettingActivity open(int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepSettingActivity.class)
                .putExtra("Type", type).putExtra("is_separate_call", 1);
        StepSettingActivity activity = Robolectric.buildActivity(StepSettingActivity.class, intent).setup().visible().get();
        TextView value = activity.findViewById(R.id.tv_left);
        TestApiServer.waitFor(() -> value.getVisibility() == View.VISIBLE);
        TestApiServer.layOut(activity.getWindow().getDecorView());
        return activity;
    }

    private static boolean shown(View page, String words) {
        ArrayList<View> found = new ArrayList<>();
        page.findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && found.get(0).isShown();
    }
}
