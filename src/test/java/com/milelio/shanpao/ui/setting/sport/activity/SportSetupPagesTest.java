package com.milelio.shanpao.ui.setting.sport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.library.base.cache.SharedPreferencesCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.MenuItem;
import com.milelio.shanpao.ui.setting.SportsSyncActivity;
import com.milelio.shanpao.ui.setting.VoiceContentSetActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pages the outdoor run's settings open (the sport tab's 设置): their rows read their names and their switches turn. */
@RunWith(RobolectricTestRunner.class)
public class SportSetupPagesTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
    }

    /** Opens the page that a tap on this row of that screen starts, laid out at 480x800. */
    private static <T extends Activity> T tapOpen(Activity from, int row, Class<T> page) {
        TestApiServer.layOut(from.getWindow().getDecorView());
        TestApiServer.tap(from.findViewById(row));
        T activity = Robolectric.buildActivity(page, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        TestApiServer.layOut(activity.getWindow().getDecorView());
        return activity;
    }

    private static SportSetupActivity openSetup() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SportSetupActivity.launch(host, 1);
        return Robolectric.buildActivity(SportSetupActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
    }

    /** Each row shows its name across the page and its switch. */
    private static MenuItem[] rows(Activity activity, int[] ids, String[] titles) {
        MenuItem[] rows = new MenuItem[ids.length];
        int width = activity.findViewById(android.R.id.content).getWidth();
        for (int i = 0; i < ids.length; i++) {
            rows[i] = activity.findViewById(ids[i]);
            assertEquals(titles[i], rows[i].getTitleText().getText().toString());
            assertEquals(width, rows[i].getWidth());
            assertTrue(titles[i], rows[i].getRightToggleButton().isShown());
        }
        return rows;
    }

    @Test
    public void theSyncSwitchesShowTheUsersSetAndPostIt() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            // the settings screen caches the run group flag; the sync page's own answer then brings the circle's
            server.serve("10000", "{\"group_share\":\"1\",\"circle_sync\":\"0\",\"device_sync\":\"0\",\"device_map_show\":\"0\"}");
            SportSetupActivity setup = openSetup();
            TestApiServer.waitFor(() -> SharedPreferencesCache.getDefault().getBoolean("sync_run_group1", false));
            server.serve("10000", "{\"group_share\":\"1\",\"circle_sync\":\"1\",\"device_sync\":\"0\",\"device_map_show\":\"0\"}");
            SportsSyncActivity activity = tapOpen(setup, R.id.item_record_sync, SportsSyncActivity.class);
            MenuItem circle = activity.findViewById(R.id.rl_sync_group);
            TestApiServer.waitFor(() -> circle.getRightToggleButton().isChecked());
            TestApiServer.layOut(activity.getWindow().getDecorView());
            MenuItem[] rows = rows(activity, new int[] {R.id.rl_sync_rungroup, R.id.rl_sync_group, R.id.rl_equipment_data},
                    new String[] {"同步到跑团", "同步到圈子", "同步设备数据"});
            assertTrue(rows[0].getRightToggleButton().isChecked() && rows[1].getRightToggleButton().isChecked());
            assertFalse(rows[2].getRightToggleButton().isChecked());
            // the device map row belongs to synced device records
            assertFalse(activity.findViewById(R.id.item_map_show).isShown());

            TestApiServer.tap(rows[2].getRightToggleButton());
            TestApiServer.waitFor(() -> server.firstSent("modifyUserSet") != null);
            JSONObject set = server.firstSent("modifyUserSet").getJSONObject("user_set");
            assertEquals("1", set.getString("device_sync"));
            assertEquals("1", set.getString("group_share"));
            View map = activity.findViewById(R.id.fl_map_show);
            TestApiServer.waitFor(() -> map.getVisibility() == View.VISIBLE);
            TestApiServer.layOut(activity.getWindow().getDecorView());
            rows(activity, new int[] {R.id.item_map_show}, new String[] {"显示设备轨迹地图"});
        }
    }

    @Test
    public void aSyncSwitchKeepsTheDeviceMapShown() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{\"group_share\":\"1\",\"circle_sync\":\"0\",\"device_sync\":\"1\",\"device_map_show\":\"1\"}");
            SportsSyncActivity activity = tapOpen(openSetup(), R.id.item_record_sync, SportsSyncActivity.class);
            MenuItem map = activity.findViewById(R.id.item_map_show);
            TestApiServer.waitFor(() -> map.getRightToggleButton().isChecked());
            TestApiServer.layOut(activity.getWindow().getDecorView());

            TestApiServer.tap(((MenuItem) activity.findViewById(R.id.rl_sync_rungroup)).getRightToggleButton());
            TestApiServer.waitFor(() -> server.firstSent("modifyUserSet") != null);
            JSONObject set = server.firstSent("modifyUserSet").getJSONObject("user_set");
            assertEquals("0", set.getString("group_share"));
            assertEquals("1", set.optString("device_map_show"));
        }
    }

    @Test
    public void theContentSwitchesShowAndStoreTheVoiceFlags() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{}");
            BroadcastSettingActivity voice = tapOpen(openSetup(), R.id.item_broadcast, BroadcastSettingActivity.class);
            VoiceContentSetActivity activity = tapOpen(voice, R.id.item_tip_content, VoiceContentSetActivity.class);
            MenuItem[] rows = rows(activity, new int[] {R.id.rl_broadcast_supplement, R.id.rl_accout_name,
                    R.id.rl_total_distance, R.id.rl_total_time, R.id.rl_calorie, R.id.rl_last_kilometer_time,
                    R.id.rl_broadcast_encourage, R.id.rl_broadcast_singletarget, R.id.rl_broadcast_heart_rate_alert},
                    new String[] {"补充播报", "昵称", "距离", "时间", "卡路里", "最近一公里用时", "鼓励", "单一目标", "心率预警"});
            // never set: the distance is read out, the nickname is not
            assertTrue(rows[2].getRightToggleButton().isChecked());
            assertFalse(rows[1].getRightToggleButton().isChecked());

            TestApiServer.tap(rows[1].getRightToggleButton());
            assertTrue(RunDataRepository.getRunPreferenceHelper(1).isPlayNickName());
        }
    }
}
