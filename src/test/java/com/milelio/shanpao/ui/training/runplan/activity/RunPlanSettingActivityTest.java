package com.milelio.shanpao.ui.training.runplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.MenuItem;
import com.milelio.shanpao.ui.home.sport.component.mainpage.fragment.OutRunControlView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The run plan's settings, opened from the settings button of a plan task's run controls. */
@RunWith(RobolectricTestRunner.class)
public class RunPlanSettingActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
    }

    @Test
    public void eachRowReadsItsNameAndTheRemindSwitchPostsTheTime() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            // no reminder set
            server.serve("10000", "{\"status\":0}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            OutRunControlView controls = new OutRunControlView(host);
            // the extras a plan task gives its run controls (RunPlanTaskDetailView.bindRunTaskData)
            String[][] extras = {{"uplan_id", "7"}, {"utask_id", "3"}, {"plan_progress", "20%"}, {"single_task_type", "0"},
                    {"free_custom_plan_id", "0"}};
            for (String[] extra : extras) controls.setmExtraData(extra[0], extra[1]);
            controls.bindListener(controls);
            host.setContentView(controls);
            TestApiServer.layOut(host.getWindow().getDecorView());
            TestApiServer.tap(controls.findViewById(R.id.ib_home_base_run_settings));
            RunPlanSettingActivity activity = Robolectric.buildActivity(RunPlanSettingActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().visible().get();
            View root = activity.getWindow().getDecorView();
            TestApiServer.layOut(root);

            int[] ids = {R.id.rl_runplan_remind_switch, R.id.rl_runplan_voice_switch, R.id.runplan_stop_plan_item,
                    R.id.runplan_plan_history_item};
            String[] titles = {"计划提醒", "语音播报", "结束计划", "历史计划"};
            int width = activity.findViewById(android.R.id.content).getWidth();
            for (int i = 0; i < ids.length; i++) {
                MenuItem row = activity.findViewById(ids[i]);
                assertEquals(titles[i], row.getTitleText().getText().toString());
                assertEquals(width, row.getWidth());
                assertEquals(i < 2, row.getRightToggleButton().isShown());
            }
            MenuItem time = activity.findViewById(R.id.rl_runplan_remind_time);
            assertFalse(time.isShown());

            TestApiServer.tap(((MenuItem) activity.findViewById(R.id.rl_runplan_remind_switch)).getRightToggleButton());
            TestApiServer.waitFor(() -> server.firstSent("savePushTime") != null);
            JSONObject sent = server.firstSent("savePushTime");
            assertEquals(1, sent.getInt("status"));
            assertEquals(1170, sent.getInt("push_time"));
            TestApiServer.layOut(root);
            assertTrue(time.isShown());
            assertEquals("提醒时间", time.getTitleText().getText().toString());
            assertEquals("19:30", time.getRightText().getText().toString());
        }
    }
}
