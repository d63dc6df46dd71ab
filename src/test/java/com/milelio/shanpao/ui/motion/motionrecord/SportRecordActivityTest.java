package com.milelio.shanpao.ui.motion.motionrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.motion.motionresult.MotionResultActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The server's run records, opened as the sport tab's recent record opens them (SportRecordActivity.launch, run tab). */
@RunWith(RobolectricTestRunner.class)
public class SportRecordActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        user.setLocal_tag(0);
        SPService.getUserService().saveUserInfo(user);
        // granted at the app's start, as a user who has set it up has: no permission screen comes between the taps
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void serverRunsAreListedByMonth() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            // two runs of March 2024, the later first
            server.serve("10000", "{\"current_time\":1711000000,\"list\":["
                    + "{\"motion_id\":501,\"type\":1,\"finish_time\":1710900000,\"run_mileage\":5230,\"time_use\":1800,"
                    + "\"average_speed\":2.9,\"status\":1,\"is_show\":1},"
                    + "{\"motion_id\":502,\"type\":1,\"finish_time\":1710000000,\"run_mileage\":10000,\"time_use\":3600,"
                    + "\"average_speed\":2.8,\"status\":1,\"is_show\":1}]}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportRecordActivity.class);
            intent.putExtra(SportRecordActivity.KEY_EXTRA_TYPE, 0);
            SportRecordActivity activity = Robolectric.buildActivity(SportRecordActivity.class, intent).setup().get();
            ListView list = activity.findViewById(R.id.listview_month);
            TestApiServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);

            JSONObject sent = null;
            for (JSONObject request : server.allSent) {
                if ("getSportList".equals(request.optString("opt"))) sent = request;
            }
            assertEquals("recordService", sent.getString("cmd"));
            assertEquals(1, sent.getInt("type"));
            assertEquals("token-42", sent.getString("user_token"));
            // the XListView's header and footer around the two records
            assertEquals(4, list.getAdapter().getCount());
            View first = list.getAdapter().getView(1, null, list);
            View second = list.getAdapter().getView(2, null, list);
            assertEquals("5.23", ((TextView) first.findViewById(R.id.tv_distances)).getText().toString());
            assertEquals("10.00", ((TextView) second.findViewById(R.id.tv_distances)).getText().toString());
            assertEquals(View.VISIBLE, first.findViewById(R.id.layout_header).getVisibility());
            assertEquals(View.GONE, second.findViewById(R.id.layout_header).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.rl_no_data).getVisibility());
        }
    }

    /** Opens the first of two March runs from the record list and taps its result's pace tab; the server answers detail. */
    private static ViewPager openPaceTab(TestApiServer server, String detail) throws Exception {
        server.serve("10000", "{\"current_time\":1711000000,\"list\":["
                + "{\"motion_id\":501,\"type\":1,\"finish_time\":1710900000,\"run_mileage\":2500,\"time_use\":900,"
                + "\"average_speed\":2.8,\"status\":1,\"is_show\":1},"
                + "{\"motion_id\":502,\"type\":1,\"finish_time\":1710000000,\"run_mileage\":10000,\"time_use\":3600,"
                + "\"average_speed\":2.8,\"status\":1,\"is_show\":1}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportRecordActivity.class);
        intent.putExtra(SportRecordActivity.KEY_EXTRA_TYPE, 0);
        // The run page asks for its records twice (when it becomes the pager's page and on resume); each answer
        // refills the list and sets its adapter anew, which takes the rows out of the window with a tap's pending
        // click: the tap waits for both fills.
        ActivityController<SportRecordActivity> controller = Robolectric.buildActivity(SportRecordActivity.class, intent);
        AtomicInteger fills = new AtomicInteger();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        fragments.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (f instanceof FragmentRun) {
                    ListView runs = v.findViewById(R.id.listview_month);
                    runs.getAdapter().registerDataSetObserver(new DataSetObserver() {
                        @Override
                        public void onChanged() {
                            fills.incrementAndGet();
                        }
                    });
                }
            }
        }, false);
        SportRecordActivity activity = controller.setup().visible().get();
        ListView list = activity.findViewById(R.id.listview_month);
        TestApiServer.waitFor(() -> fills.get() == 2 && list.getChildCount() > 2);
        TestApiServer.tap(list.getChildAt(1).findViewById(R.id.layout_body));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MotionResultActivity.class.getName(), open.getComponent().getClassName());

        server.serve("10000", detail);
        MotionResultActivity result = Robolectric.buildActivity(MotionResultActivity.class, open).setup().visible().get();
        ViewPager pager = result.findViewById(R.id.vp_runresult_viewpager);
        TestApiServer.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) result.findViewById(R.id.pt_runresult_tabstrip)).getChildAt(0);
        assertEquals(result.getString(R.string.sport_speed), ((TextView) tabs.getChildAt(2)).getText().toString());
        TestApiServer.tap(tabs.getChildAt(2));
        assertEquals(2, pager.getCurrentItem());
        return pager;
    }

    @Test
    public void watchRunOpensItsResultWithItsPaceTab() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            // a watch's run: its own fastest and slowest speeds, no kilometres
            ViewPager pager = openPaceTab(server, "{\"motion_id\":501,\"user_id\":42,\"sys_type\":\"garmin\",\"run_mileage\":2500,"
                    + "\"time_use\":900,\"average_speed\":2.8,\"fastest_speed\":3.1,\"slowest_speed\":2.5}");
            // the pace tab shows the watch's fastest speed at the head of its list
            ListView speeds = pager.findViewById(R.id.speed_analy_list);
            TextView fastest = speeds.getChildAt(0).findViewById(R.id.tv_fastest_speed);
            assertTrue(fastest.isShown());
            assertEquals(SportUtils.toSpeed(3.1), fastest.getText().toString());
        }
    }

    @Test
    public void runWithLapsShowsItsLapsAfterTheSwitchToLaps() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            ViewPager pager = openPaceTab(server, "{\"motion_id\":501,\"user_id\":42,\"run_mileage\":2500,\"time_use\":900,"
                    + "\"average_speed\":2.8,\"circle\":[{\"c\":1,\"d\":400,\"m\":1200},{\"c\":2,\"d\":400,\"m\":1300}]}");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pager.computeScroll();
            // the switch slides open on the first touch and turns to laps on the second
            View toggle = pager.findViewById(R.id.tb_sport_result_pace);
            TestApiServer.tap(toggle);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TestApiServer.tap(toggle);
            ListView laps = pager.findViewById(R.id.speed_analy_list);
            TestApiServer.layOut(pager.getRootView());
            TextView pace = laps.getChildAt(2).findViewById(R.id.tv_item_sport_result_lap_pace);
            assertEquals(SportUtils.toPacePerKm(400 * 1000L / 1300), pace.getText().toString());
            assertTrue(pace.getHeight() >= pace.getLineHeight());
        }
    }
}
