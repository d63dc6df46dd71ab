package com.milelio.shanpao.ui.setting.sport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.setting.VoiceContentSetActivity;
import com.milelio.shanpao.ui.setting.VoiceFreqPromptActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The outdoor run's settings, opened as the sport tab's 设置 opens them (SportSetupActivity.launch, type 1). */
@RunWith(RobolectricTestRunner.class)
public class SportSetupActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
    }

    @Test
    public void eachRowReadsItsNameAndTheVoiceRowOpensItsPage() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            // the user's sync settings: records shared with the run group, not with the circle
            server.serve("10000", "{\"group_share\":\"1\",\"circle_sync\":\"0\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportSetupActivity.class);
            intent.putExtra("run_type", 1);
            SportSetupActivity activity = Robolectric.buildActivity(SportSetupActivity.class, intent).setup().visible().get();
            TextView sync = activity.findViewById(R.id.item_record_sync).findViewById(R.id.tv_right_arrow);
            TestApiServer.waitFor(() -> activity.getString(R.string.open).contentEquals(sync.getText()));

            int[] rows = {R.id.item_broadcast, R.id.item_step_beat, R.id.item_auto_pause, R.id.item_countdown,
                    R.id.item_map_type, R.id.item_device, R.id.item_record_sync, R.id.item_screen_keep};
            String[] titles = {"语音设置", "运动节拍器", "自动暂停", "倒计时", "地图类型", "心率设备", "运动同步", "屏幕常亮"};
            View content = activity.findViewById(android.R.id.content);
            for (int i = 0; i < rows.length; i++) {
                View row = activity.findViewById(rows[i]);
                assertEquals(titles[i], ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
                assertEquals(content.getWidth(), row.getWidth());
            }
            // the rows the code gives a value show it beside their name
            assertTrue(sync.isShown());
            TextView countdown = activity.findViewById(R.id.item_countdown).findViewById(R.id.tv_right_arrow);
            assertTrue(countdown.isShown() && countdown.getText().length() > 0);
            assertTrue(activity.findViewById(R.id.item_auto_pause).findViewById(R.id.rb_right).isShown());

            TestApiServer.tap(activity.findViewById(R.id.item_broadcast));
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(BroadcastSettingActivity.class.getName(), open.getComponent().getClassName());
        }
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void theVoicePageReadsEachRowsNameAndItsRowsOpenTheirPages() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{\"group_share\":\"1\",\"circle_sync\":\"0\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportSetupActivity.class);
            intent.putExtra("run_type", 1);
            SportSetupActivity setup = Robolectric.buildActivity(SportSetupActivity.class, intent).setup().visible().get();
            TestApiServer.tap(setup.findViewById(R.id.item_broadcast));
            Intent voice = shadowOf(setup).getNextStartedActivity();
            BroadcastSettingActivity activity = Robolectric.buildActivity(BroadcastSettingActivity.class, voice).setup().visible().get();

            // a new user hears the online voice every kilometre: every row shows
            int[] rows = {R.id.item_local, R.id.item_online, R.id.item_none, R.id.item_tip_frequency, R.id.item_tip_content};
            String[] titles = {"普通语音", "在线语音", "关闭语音", "语音播报频率", "播报内容"};
            View content = activity.findViewById(android.R.id.content);
            for (int i = 0; i < rows.length; i++) {
                View row = activity.findViewById(rows[i]);
                assertEquals(titles[i], ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
                assertEquals(content.getWidth(), row.getWidth());
            }
            assertTrue(((Checkable) activity.findViewById(R.id.item_online).findViewById(R.id.rb_right)).isChecked());
            TextView frequency = activity.findViewById(R.id.item_tip_frequency).findViewById(R.id.tv_right_arrow);
            assertTrue(frequency.isShown());
            assertEquals("1公里", frequency.getText().toString());

            TestApiServer.tap(activity.findViewById(R.id.item_tip_frequency));
            assertEquals(VoiceFreqPromptActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            TestApiServer.tap(activity.findViewById(R.id.item_tip_content));
            assertEquals(VoiceContentSetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
