package com.milelio.shanpao.ui.setting.sport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.List;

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

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void theRowsBelowTheWindowReachItByScrolling() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{\"group_share\":\"1\",\"circle_sync\":\"0\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportSetupActivity.class);
            intent.putExtra("run_type", 1);
            SportSetupActivity activity = Robolectric.buildActivity(SportSetupActivity.class, intent).setup().visible().get();
            View root = activity.getWindow().getDecorView();
            TestApiServer.layOut(root);
            // the sixth tap on 地图显示, the last row, shows the map rows above the others
            dragUp(root);
            for (int i = 0; i < 6; i++) {
                TestApiServer.tap(activity.findViewById(R.id.map_visible));
            }
            TestApiServer.layOut(root);
            assertTrue(activity.findViewById(R.id.map_google).isShown());

            dragUp(root);
            List<View> clicked = new ArrayList<>();
            View.OnClickListener record = clicked::add;
            ShadowView.addGlobalPerformClickListener(record);
            try {
                TestApiServer.tap(activity.findViewById(R.id.item_screen_keep).findViewById(R.id.rb_right));
                TestApiServer.tap(activity.findViewById(R.id.map_visible));
            } finally {
                ShadowView.removeGlobalPerformClickListener(record);
            }
            assertEquals(2, clicked.size());
            assertEquals(R.id.item_screen_keep, clicked.get(0).getId());
            assertEquals(R.id.map_visible, clicked.get(1).getId());
        }
    }

    @Test
    public void theWalkSettingsReadTheWalkTitle() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportSetupActivity.class);
            intent.putExtra("run_type", 6);
            SportSetupActivity activity = Robolectric.buildActivity(SportSetupActivity.class, intent).setup().get();
            assertEquals(activity.getString(R.string.sport_set_walk), activity.getBaseTitle().getTitleTextView().getText().toString());
        }
    }

    /** A finger drags the rows up from the bottom of the window to its top. */
    private static void dragUp(View root) {
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 700, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 240, 700 - i * 60, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 240, 100, 0));
    }
}
