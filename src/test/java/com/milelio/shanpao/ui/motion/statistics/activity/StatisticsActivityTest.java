package com.milelio.shanpao.ui.motion.statistics.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.motion.motionrecord.SportRecordActivity;
import com.milelio.shanpao.widget.calendar.CalendarUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The statistics screen, opened from the run records' statistics entry. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    /** Two weeks' days with their run mileage. */
    private static final String TWO_DAYS = "{\"total_days\":2,\"time_use\":5400,\"run_mileage\":15230,\"use_calorie\":900,"
            + "\"list\":[{\"run_mileage\":5230,\"target\":5000,\"finish_time\":1710900000},"
            + "{\"run_mileage\":10000,\"target\":5000,\"finish_time\":1710986400}]}";

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void runStatisticsAreTitledRunAndTheSecondSportLoadsRides() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{\"current_time\":1711000000,\"list\":["
                    + "{\"motion_id\":501,\"type\":1,\"finish_time\":1710900000,\"run_mileage\":5230,\"time_use\":1800,"
                    + "\"average_speed\":2.9,\"status\":1,\"is_show\":1},"
                    + "{\"motion_id\":502,\"type\":1,\"finish_time\":1710986400,\"run_mileage\":10000,\"time_use\":3600,"
                    + "\"average_speed\":2.8,\"status\":1,\"is_show\":1}]}");
            Intent records = new Intent(RuntimeEnvironment.getApplication(), SportRecordActivity.class);
            records.putExtra(SportRecordActivity.KEY_EXTRA_TYPE, 0);
            SportRecordActivity list = Robolectric.buildActivity(SportRecordActivity.class, records).setup().visible().get();
            ListView months = list.findViewById(R.id.listview_month);
            TestApiServer.waitFor(() -> months.getChildCount() > 2);
            TestApiServer.tap(list.findViewById(R.id.iv_statis_entry));
            Intent open = shadowOf(list).getNextStartedActivity();
            assertEquals(StatisticsActivity.class.getName(), open.getComponent().getClassName());

            server.serve("10000", TWO_DAYS);
            StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class, open).setup().visible().get();
            TestApiServer.waitFor(() -> server.firstSent("sportStatis") != null);
            assertEquals(1, server.firstSent("sportStatis").getInt("run_type"));
            ViewGroup center = statistics.getBaseTitle().getCenterContainer();
            assertEquals(statistics.getString(R.string.motion_statis_run), ((TextView) center.getChildAt(center.getChildCount() - 1)).getText().toString());

            // the title's popup names the three sports; a finger on the second picks rides
            server.serve("10000", TWO_DAYS);
            TestApiServer.tap(center);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ViewGroup entries = popup.getContentView().findViewById(R.id.ll_popup_general);
            assertEquals(5, entries.getChildCount());
            TextView second = (TextView) entries.getChildAt(2);
            assertEquals(statistics.getString(R.string.motion_statis_ride), second.getText().toString());
            TestApiServer.tap(second);
            TestApiServer.waitFor(() -> server.firstSent("sportStatis") != null);
            JSONObject sent = server.firstSent("sportStatis");
            assertNotNull("the finger on the second sport sent no request", sent);
            assertEquals(2, sent.getInt("run_type"));
            assertEquals(statistics.getString(R.string.motion_statis_ride), ((TextView) center.getChildAt(center.getChildCount() - 1)).getText().toString());
        }
    }

    @Test
    public void nextFromTheMonthOfA31stShowsTheFollowingMonth() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", TWO_DAYS);
            Intent open = new Intent(RuntimeEnvironment.getApplication(), StatisticsActivity.class);
            open.putExtra(StatisticsActivity.EXTRA_TYPE_SPORT, 1);
            open.putExtra(StatisticsActivity.EXTRA_TYPE_STATISTICS, 1);
            open.putExtra(StatisticsActivity.EXTRA_TIME, CalendarUtils.getTimeInMillis(2024, 1, 31));
            StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class, open).setup().visible().get();
            View next = statistics.findViewById(R.id.bc_sport_statistics_next);
            TestApiServer.waitFor(() -> next.isShown());

            server.serve("10000", TWO_DAYS);
            TestApiServer.tap(next);
            TestApiServer.waitFor(() -> server.firstSent("sportStatis") != null);
            assertEquals(CalendarUtils.getTimeInMillis(2024, 2, 1) / 1000, server.firstSent("sportStatis").getLong("statis_time"));
        }
    }
}
