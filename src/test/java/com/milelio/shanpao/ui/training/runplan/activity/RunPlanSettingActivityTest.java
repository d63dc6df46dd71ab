package com.milelio.shanpao.ui.training.runplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.ui.MenuItem;
import com.milelio.shanpao.ui.home.sport.component.mainpage.fragment.OutRunControlView;
import com.milelio.shanpao.ui.setting.sport.activity.SportSetupActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
            RunPlanSettingActivity activity = openFromPlanTask();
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

    @Test
    public void openingWithTheReminderOnShowsTheServersTimeAndPostsNone() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), "runplan_remind_swith", true);
            SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), "runplan_remind_time", 600L);
            server.serve("10000", "{\"status\":1,\"push_time\":480}");
            RunPlanSettingActivity activity = openFromPlanTask();
            MenuItem time = activity.findViewById(R.id.rl_runplan_remind_time);
            TestApiServer.waitFor(() -> "8:00".equals(time.getRightText().getText().toString()));

            assertEquals("8:00", time.getRightText().getText().toString());
            assertNull(server.firstSent("savePushTime"));
        }
    }

    @Test
    public void planVoiceWithOutdoorVoiceOffTellsWhatSureOpensAndOpensIt() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{\"status\":0}");
            RunDataRepository.getRunPreferenceHelper(1).setPlayVoiceTip(false);
            RunPlanSettingActivity activity = openFromPlanTask();
            TestApiServer.layOut(activity.getWindow().getDecorView());

            TestApiServer.tap(((MenuItem) activity.findViewById(R.id.rl_runplan_voice_switch)).getRightToggleButton());
            CenterDialog dialog = (CenterDialog) ShadowDialog.getLatestDialog();
            String words = ((TextView) ((ViewGroup) dialog.findViewById(R.id.layout_message)).getChildAt(0)).getText().toString();
            // the words name the page 确定 opens by its title
            assertTrue(words, words.contains(activity.getString(R.string.sure)) && words.contains(activity.getString(R.string.sport_set_outdoor)));

            TestApiServer.layOut(dialog.getWindow().getDecorView());
            TestApiServer.tap(dialog.getRightButton());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(SportSetupActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("run_type", 0));
        }
    }

    /** The settings as a plan task's run controls open them by their settings button. */
    private static RunPlanSettingActivity openFromPlanTask() {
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
        return Robolectric.buildActivity(RunPlanSettingActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
    }
}
