package com.milelio.shanpao.ui.motion.motionrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.ui.motion.motionresult.MotionResultActivity;
import com.milelio.shanpao.ui.motion.motionresult.TodaySportChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The outdoor run records, opened from the Me page's sport records (TodaySportChart) by their run block. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class SportRecordActivity2Test {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        ShanPaoApplication.sUserInfo = user;
    }

    @Test
    public void twoRunsOfOneWeekShowOneWeekHeadAndTwoRecordsAndATapOpensTheRun() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            // two runs of one week (week 11 of 2024), the later first
            server.serve("10000", "{\"list\":["
                    + "{\"motion_id\":501,\"week\":11,\"finish_time\":1710900000,\"valid_distance\":5230,\"time_use\":1800,"
                    + "\"average_speed\":2.9,\"status\":1},"
                    + "{\"motion_id\":502,\"week\":11,\"finish_time\":1710800000,\"valid_distance\":10000,\"time_use\":3600,"
                    + "\"average_speed\":2.8,\"status\":1}]}");
            HttpUtil.init(NetworkConfig.getServerUrl(), null);
            TodaySportChart chart = Robolectric.buildActivity(TodaySportChart.class,
                    new Intent(RuntimeEnvironment.getApplication(), TodaySportChart.class)).setup().visible().get();
            TestApiServer.tap(chart.findViewById(R.id.layout_data));
            Intent open = shadowOf(chart).getNextStartedActivity();
            SportRecordActivity2 activity = Robolectric.buildActivity(SportRecordActivity2.class, open).setup().visible().get();
            View page = null;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FragmentOutdoor) page = fragment.getView();
            }
            ListView list = page.findViewById(R.id.listview_outdoor);
            List<View> rows = new ArrayList<>();
            TestApiServer.waitFor(() -> {
                rows.clear();
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (list.getChildAt(i).findViewById(R.id.layout_body) != null) rows.add(list.getChildAt(i));
                }
                return rows.size() == 2;
            });
            assertEquals(2, rows.size());
            // the week's head, its totals and their names stand over the first run alone
            assertTrue(rows.get(0).findViewById(R.id.tv_cycle).isShown());
            assertTrue(rows.get(0).findViewById(R.id.tv_tatal_distance).isShown());
            assertFalse(rows.get(1).findViewById(R.id.tv_cycle).isShown());
            assertFalse(rows.get(1).findViewById(R.id.tv_total_time).isShown());
            assertFalse(rows.get(1).findViewById(R.id.tv_average_speed).isShown());
            for (View row : rows) {
                assertTrue(row.findViewById(R.id.tv_distances).isShown());
                assertFalse(row.findViewById(R.id.layout_upload_title).isShown());
            }
            assertEquals("10.00", ((TextView) rows.get(1).findViewById(R.id.tv_distances)).getText().toString());
            // a finger on the second run opens its result
            TestApiServer.tap(rows.get(1).findViewById(R.id.layout_body));
            Intent result = shadowOf(activity).getNextStartedActivity();
            assertEquals(MotionResultActivity.class.getName(), result.getComponent().getClassName());
            assertEquals("502", result.getStringExtra("motion_id"));
        }
    }
}
