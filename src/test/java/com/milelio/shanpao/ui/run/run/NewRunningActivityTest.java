package com.milelio.shanpao.ui.run.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.RoundProgressBarShape;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.core.sport.RunCollectService;
import com.milelio.shanpao.core.sport.SportStateEnum;
import com.milelio.shanpao.ui.run.submit.RunSubmitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The old run screen: start, the count-down runs out, and the run collector is told to run; a run passes two kilometres and ends on its submit screen. */
@RunWith(RobolectricTestRunner.class)
public class NewRunningActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        SPService.getUserService().saveUserInfo(user);
    }

    @Test
    public void startTellsTheCollectorToRun() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewRunningActivity.class);
        NewRunningActivity activity = Robolectric.buildActivity(NewRunningActivity.class, intent).setup().get();
        while (shadowOf(activity).getNextStartedService() != null) {
            // the settings the screen sends on its start
        }

        activity.findViewById(R.id.btn_start_running).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent control = null;
        for (Intent sent; (sent = shadowOf(activity).getNextStartedService()) != null; ) {
            if ("com.milelio.shanpao.run.control.stat.ACTION".equals(sent.getAction())) control = sent;
        }
        assertNotNull(control);
        assertEquals(RunCollectService.class.getName(), control.getComponent().getClassName());
        assertEquals(SportStateEnum.RUNNING.ordinal(), control.getIntExtra("shan_pao_run_state", -1));
    }

    @Test
    public void runPassesTwoKilometresOnItsDrawnScreenAndReachesItsSubmitScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        try (TestApiServer server = new TestApiServer()) {
            NewRunningActivity activity = startedRunWithTwoTasks(app, server);
            View root = activity.getWindow().getDecorView();
            TextView taskNum = activity.findViewById(R.id.tv_running_task_num);
            ServiceController<RunCollectService> collector =
                    Robolectric.buildService(RunCollectService.class, lastControl(activity)).create().startCommand(0, 1);
            try {
                // GPS fixes 66.7 m and 15 s apart, laid out after each
                LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
                long start = System.currentTimeMillis();
                for (int i = 0; i < 36; i++) {
                    Location fix = new Location(LocationManager.GPS_PROVIDER);
                    fix.setLatitude(30 + i * 0.0006);
                    fix.setLongitude(120);
                    fix.setAccuracy(5);
                    fix.setTime(start + i * 15000L);
                    fix.setElapsedRealtimeNanos((i + 1) * 15_000_000_000L);
                    shadowOf(locations).simulateLocation(fix);
                    shadowOf(Looper.getMainLooper()).idle();
                    TestApiServer.layOut(root);
                }
                TextView distance = activity.findViewById(R.id.txt_distance);
                assertTrue(distance.getText().toString(), Double.parseDouble(distance.getText().toString()) >= 2);
                // the task page keeps its list below the task count
                int[] listAt = new int[2];
                int[] numAt = new int[2];
                activity.findViewById(R.id.xlist_running_task).getLocationInWindow(listAt);
                taskNum.getLocationInWindow(numAt);
                assertTrue(listAt[1] >= numAt[1] + taskNum.getHeight());

                // pause, then stop
                TestApiServer.tap(activity.findViewById(R.id.btn_pause_running));
                collector.withIntent(lastControl(activity)).startCommand(0, 2);
                View stop = activity.findViewById(R.id.btn_stop_running);
                TestApiServer.waitFor(() -> {
                    TestApiServer.layOut(root);
                    return stop.isShown();
                });
                TestApiServer.tap(stop);
                assertEquals(RunSubmitActivity.class.getName(),
                        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            } finally {
                collector.destroy();
            }
        }
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void taskPageShowsEachTasksRingAndAHeaderWithTheCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (TestApiServer server = new TestApiServer()) {
            NewRunningActivity activity = startedRunWithTwoTasks(app, server);
            View root = activity.getWindow().getDecorView();
            TextView taskNum = activity.findViewById(R.id.tv_running_task_num);
            // the collector tells the screen it has run 2.3 km
            app.sendBroadcast(new Intent("com.milelio.shanpao.run.update.time.ACTION")
                    .putExtra("shan_pao_run_id", lastControl(activity).getStringExtra("shan_pao_run_id"))
                    .putExtra("shan_pao_sum_meter", 2300L)
                    .putExtra("shan_pao_run_state", SportStateEnum.RUNNING.ordinal()));
            shadowOf(Looper.getMainLooper()).idle();
            TestApiServer.layOut(root);
            TestApiServer.tap(activity.findViewById(R.id.btn_arrow_left));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TestApiServer.layOut(root);

            // the header holds the count with its word
            ViewGroup header = activity.findViewById(R.id.ll_running_task);
            assertTrue(header.isShown());
            assertEquals("2", taskNum.getText().toString());
            assertTrue(taskNum.getParent() == header);
            assertTrue(((TextView) header.getChildAt(0)).getText().toString().equals("任务") && header.getChildAt(0).isShown());
            // each row shows its ring: the red packet at 46 %, the challenge at 40 %
            ViewGroup list = activity.findViewById(R.id.xlist_running_task);
            int[] progress = {46, 40};
            int rings = 0;
            for (int i = 0; i < list.getChildCount(); i++) {
                RoundProgressBarShape ring = list.getChildAt(i).findViewById(R.id.progress_bar);
                if (ring == null) continue;
                assertTrue(ring.isShown() && ring.getHeight() > 0 && ring.getWidth() > 0);
                assertEquals(progress[rings++], ring.getProgress());
            }
            assertEquals(2, rings);
        }
    }

    /** A run started on the screen as the challenge detail's run starts it, with a red packet task and a challenge. */
    private static NewRunningActivity startedRunWithTwoTasks(Application app, TestApiServer server) throws Exception {
        server.serve("10000", "{\"redbag_list\":[{\"redbag_id\":3,\"miles\":\"5000\",\"title\":\"跑5公里领红包\"}],"
                + "\"challenge_list\":[{\"challenge_id\":8,\"target\":\"10\",\"is_end\":\"4\",\"title\":\"十日挑战\"}],"
                + "\"activity_list\":[]}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        NewRunningActivity activity = Robolectric.buildActivity(NewRunningActivity.class,
                new Intent(app, NewRunningActivity.class)).setup().get();
        TextView taskNum = activity.findViewById(R.id.tv_running_task_num);
        TestApiServer.waitFor(() -> taskNum.getText().length() > 0);
        TestApiServer.layOut(activity.getWindow().getDecorView());
        TestApiServer.tap(activity.findViewById(R.id.btn_start_running));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return activity;
    }

    /** The last order the screen sent its run collector since the last look. */
    private static Intent lastControl(NewRunningActivity activity) {
        Intent control = null;
        for (Intent sent; (sent = shadowOf(activity).getNextStartedService()) != null; ) {
            if ("com.milelio.shanpao.run.control.stat.ACTION".equals(sent.getAction())) control = sent;
        }
        return control;
    }
}
