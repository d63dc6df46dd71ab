package com.milelio.shanpao.ui.motion.outdoorrunandride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.core.sport.RunCollectPreferences;
import com.milelio.shanpao.core.sport.RunCollectService;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.KilometerDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunInfoDBHelper;
import com.milelio.shanpao.db.SqlManage.Model.Runs;
import com.milelio.shanpao.ui.motion.camera2.CameraActivity2;
import com.milelio.shanpao.ui.run.run.NewRunningActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/** The run screen, reopened as the run notification reopens it during a run: the run's broadcasts fill its distance and time. */
@RunWith(RobolectricTestRunner.class)
public class RuningAndRidingActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestApiServer.signIn(42, "token-42");
    }

    @Test
    public void reopenedRunShowsTheRunsDistanceAndTime() {
        Application app = RuntimeEnvironment.getApplication();
        RunCollectPreferences.getRunCollectPreferences(app).setShanpanRunId("run-7", true);
        Intent intent = new Intent().setClass(app, RuningAndRidingActivity.class);
        RuningAndRidingActivity activity = Robolectric.buildActivity(RuningAndRidingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        app.sendBroadcast(new Intent("com.milelio.shanpao.run.update.time.ACTION")
                .putExtra("shan_pao_run_id", "run-7")
                .putExtra("shan_pan_sum_timer", 605000L)
                .putExtra("shan_pao_sum_meter", 2500L));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2.50", ((TextView) activity.findViewById(R.id.tv_kilo)).getText().toString());
        assertEquals("2.50", ((TextView) activity.findViewById(R.id.tv_map_kilo)).getText().toString());
        assertEquals("00:10:05", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void photosTakenDuringTheRunShowTheirCount() {
        Application app = RuntimeEnvironment.getApplication();
        RunCollectPreferences.getRunCollectPreferences(app).setShanpanRunId("run-8", true);
        RuningAndRidingActivity activity = Robolectric.buildActivity(RuningAndRidingActivity.class,
                new Intent(app, RuningAndRidingActivity.class)).setup().get();
        // as the camera screen hands its photos back
        activity.onActivityResult(3, Activity.RESULT_OK, new Intent()
                .putExtra("filelist", "[{\"pic_path\":\"/sdcard/run-8_1.jpg\"},{\"pic_path\":\"/sdcard/run-8_2.jpg\"}]"));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_photo_icon_x).getVisibility());
        assertEquals("2", ((TextView) activity.findViewById(R.id.txt_photo_number_x)).getText().toString());
    }

    @Test
    public void endedRunsSubmitScreenLabelsItsValues() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Runs run = new Runs();
        run.setRun_id("run-old-2");
        run.setUser_id(42);
        run.setRun_type(0);
        run.setRun_starttime(1700000000L);
        run.setRun_stoptime(1700000660L);
        run.setRun_distance(2100);
        run.setRun_duration(660);
        RunInfoDBHelper.insertOrUpdateRun(run);
        for (int i = 1; i <= 2; i++) {
            Kilometer km = new Kilometer();
            km.setRun_id("run-old-2");
            km.setKm(i);
            km.setD(i == 1 ? 300 : 330);
            KilometerDBManage.shareManage(app).insert(km);
        }
        // as the run screen's 结束 opens it
        Intent intent = new Intent(app, OutRunRideSubmitActivity.class).putExtra("shanpao_item_id", "")
                .putExtra("run_id", "run-old-2").putExtra("run_type", 0);
        OutRunRideSubmitActivity screen = Robolectric.buildActivity(OutRunRideSubmitActivity.class, intent).setup().get();
        TextView distance = screen.findViewById(R.id.tv_distances);
        TestApiServer.waitFor(() -> distance.getText().length() > 0);

        int[] ids = {R.id.tv_distances, R.id.tv_time_use, R.id.tv_average_speed, R.id.tv_calorie};
        String[] shown = {"2.10", "00:11:00", "05'14\"", null};
        int[] labels = {R.string.unit_km, R.string.run_unit_duration, R.string.run_unit_speeding, R.string.run_unit_calorie};
        for (int i = 0; i < ids.length; i++) {
            TextView value = screen.findViewById(ids[i]);
            if (shown[i] != null) assertEquals(shown[i], value.getText().toString());
            TextView label = (TextView) ((ViewGroup) value.getParent()).getChildAt(0);
            assertEquals(screen.getString(labels[i]), label.getText().toString());
            assertTrue(label.isShown());
        }
        assertEquals("最快 05'00\"", ((TextView) screen.findViewById(R.id.tv_fastest_speed)).getText().toString());
    }

    @Test
    public void endedRunsSubmitScreenShowsOnlyItsOwnControls() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutRunRideSubmitActivity.class)
                .putExtra("shanpao_item_id", "").putExtra("run_id", "run-old-5").putExtra("run_type", 0);
        OutRunRideSubmitActivity screen = Robolectric.buildActivity(OutRunRideSubmitActivity.class, intent).setup().get();
        // the old submit screen's 不保存, 拍照, 公里, pager and map are not on this screen
        for (int id : new int[] {R.id.tv_not_save, R.id.btn_camera, R.id.image_view_km, R.id.myViewPager, R.id.map}) {
            assertNull(screen.findViewById(id));
        }
        TestApiServer.layOut(screen.getWindow().getDecorView());
        TextView feel = screen.findViewById(R.id.tv_feel);
        assertFalse(feel.isShown());
        TestApiServer.tap(screen.findViewById(R.id.imageView_face2));
        assertEquals("身心疲惫", feel.getText().toString());
        // the five faces slide out of the window and the chosen one with its word takes their place
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        int[] face = new int[2], word = new int[2];
        screen.findViewById(R.id.imageView_face2).getLocationInWindow(face);
        feel.getLocationInWindow(word);
        assertTrue(face[0] < 0 && word[0] > 0 && word[0] < 480 && feel.isShown());
    }

    @Test
    public void oldRunsNotificationReopensTheScreenWithLabelledValuesAndItsStateButtons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the old run screen (the challenge detail's run) starts the run collector
        NewRunningActivity running = Robolectric.buildActivity(NewRunningActivity.class,
                new Intent(app, NewRunningActivity.class)).setup().get();
        running.findViewById(R.id.btn_start_running).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent control = null;
        for (Intent sent; (sent = shadowOf(running).getNextStartedService()) != null; ) {
            if ("com.milelio.shanpao.run.control.stat.ACTION".equals(sent.getAction())) control = sent;
        }
        ServiceController<RunCollectService> collector =
                Robolectric.buildService(RunCollectService.class, control).create().startCommand(0, 1);
        try {
            // its time broadcasts turn the collector's notification into the run notification, which opens the run screen
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            TestApiServer.waitFor(() -> shadowOf(notifications).getNotification(1400).contentIntent != null);
            Intent reopen = shadowOf(shadowOf(notifications).getNotification(1400).contentIntent).getSavedIntent();
            assertEquals(RuningAndRidingActivity.class.getName(), reopen.getComponent().getClassName());
            RuningAndRidingActivity screen = Robolectric.buildActivity(RuningAndRidingActivity.class, reopen).setup().get();
            TextView time = screen.findViewById(R.id.tv_time);
            TestApiServer.waitFor(() -> time.getText().length() > 0);

            // the data page has its room and labels its values
            View values = (View) screen.findViewById(R.id.tv_kilo).getParent();
            assertTrue(values.isShown());
            assertTrue(values.getHeight() > 0);
            assertTrue(screen.findViewById(R.id.viewpage_run).getHeight() >= values.getHeight());
            int[] ids = {R.id.tv_kilo, R.id.tv_time, R.id.tv_pace, R.id.tv_calorie};
            int[] labels = {R.string.run_unit_mileage, R.string.run_unit_duration, R.string.run_unit_speeding, R.string.run_unit_calorie};
            for (int i = 0; i < ids.length; i++) {
                View value = screen.findViewById(ids[i]);
                ViewGroup cell = (ViewGroup) value.getParent();
                TextView label = (TextView) cell.getChildAt(cell.indexOfChild(value) + 1);
                assertEquals(screen.getString(labels[i]), label.getText().toString());
                assertTrue(label.isShown());
            }
            // running: lock and pause; none of the other run screen's controls
            assertTrue(screen.findViewById(R.id.btn_pause_running).isShown());
            assertTrue(screen.findViewById(R.id.btn_ulock).isShown());
            int[] others = {R.id.btn_start_running, R.id.btn_start, R.id.btn_pause, R.id.btn_stop, R.id.img_camera,
                    R.id.iv_to_station, R.id.tv_listen, R.id.lock_view};
            for (int id : others) {
                assertFalse(screen.getResources().getResourceEntryName(id), screen.findViewById(id).isShown());
            }
            // its camera takes a tap at its place
            View root = screen.getWindow().getDecorView();
            TestApiServer.layOut(root);
            View camera = screen.findViewById(R.id.btn_my_camera);
            int[] at = new int[2];
            camera.getLocationInWindow(at);
            shadowOf(screen).clearNextStartedActivities();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + camera.getWidth() / 2f, at[1] + camera.getHeight() / 2f, 0));
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(CameraActivity2.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            collector.destroy();
        }
    }
}
