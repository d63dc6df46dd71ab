package com.milelio.shanpao.ui.motion.outdoorrunandride.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.model.sport.run.DistanceModel;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.location.SPLocationManager;
import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.run.model.RunDataRepository;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.music.activity.RunRadioStationActivity;
import com.milelio.shanpao.ui.motion.camera2.CameraActivity2;
import com.milelio.shanpao.ui.motion.motionresult.MotionResultActivity;
import com.milelio.shanpao.ui.motion.motionresult.widget.SportPullLayout;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.RunUIUtils;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.RunValueView;
import com.milelio.shanpao.ui.sportcamera.ShadowFileImageDecoder;
import com.milelio.shanpao.ui.sportcamera.SportShareActivity;
import com.milelio.shanpao.ui.sportcamera.fragment.SportSharePosterFragment;
import com.milelio.shanpao.ui.sportcamera.fragment.SportShareTrajectoryFragment;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

/** An outdoor run, opened as the sport tab's start button opens it: the run starts and GPS fixes add distance. */
@RunWith(RobolectricTestRunner.class)
public class RunActivityTest {

    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        TestApiServer.initApp();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        user.setLocal_tag(0);
        SPService.getUserService().saveUserInfo(user);
        // the location singleton outlives each test's application: the run must locate with this one's
        Field continuous = SPLocationManager.class.getDeclaredField("mContinuousLocation");
        continuous.setAccessible(true);
        continuous.set(SPLocationManager.get(), null);
    }

    @After
    public void tearDown() {
        RunManager.get().release();
    }

    private void feed(double lat, double lon, long time) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(5f);
        fix.setSpeed(3f);
        fix.setBearing(0f);
        fix.setTime(time);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void outdoorRunStartsAndFixesAddDistance() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunActivity.class);
        intent.putExtra("userinfo", UserInfo.get());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Robolectric.buildActivity(RunActivity.class, intent).setup();

        RunManager manager = RunManager.get();
        RunModel run = manager.getRunModel();
        assertNotNull(run);
        assertEquals(1, run.runType);
        assertTrue(manager.isRunning());

        long now = System.currentTimeMillis();
        // a fix every 2 s, 5.5 m further north each time (about 2.8 m/s)
        for (int i = 0; i < 20; i++) {
            feed(32.0480 + i * 0.00005, 118.7900, now + i * 2000L);
            Thread.sleep(50);
        }
        TestApiServer.waitFor(() -> manager.getRunModel().mileage > 50);
        assertTrue("mileage " + manager.getRunModel().mileage, manager.getRunModel().mileage > 50);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void runScreenShowsItsThreeValuesSideBySideUnderTheBigOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunActivity.class);
        intent.putExtra("userinfo", UserInfo.get());
        RunActivity running = Robolectric.buildActivity(RunActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View frame = running.findViewById(R.id.fl_run_data);
        View top = running.findViewById(R.id.rvv_run_data_top);
        int[] frameAt = new int[2];
        frame.getLocationInWindow(frameAt);
        int[] ids = {R.id.rvv_run_data_1, R.id.rvv_run_data_2, R.id.rvv_run_data_3};
        for (int id : ids) {
            RunValueView value = running.findViewById(id);
            int[] at = new int[2];
            value.getLocationInWindow(at);
            String name = running.getResources().getResourceEntryName(id) + " at " + at[1] + "+" + value.getHeight()
                    + " in " + frameAt[1] + "+" + frame.getHeight() + ", top " + top.getHeight();
            assertTrue(name, value.isShown() && value.getHeight() > 0);
            assertTrue(name, at[1] >= frameAt[1] + top.getHeight() && at[1] + value.getHeight() <= frameAt[1] + frame.getHeight());
            assertTrue(name, value.getWidth() < frame.getWidth() / 2);
            assertTrue(name, ((TextView) value.findViewById(R.id.cftv_run_value)).getText().length() > 0);
            // the value and its label each have their room
            assertTrue(name, value.findViewById(R.id.cftv_run_value).getHeight() > 0 && value.findViewById(R.id.tv_run_value).getHeight() > 0);
        }
        // the average it shows first is a pace (minutes a kilometre), and its label says so
        assertEquals("平均配速", ((TextView) running.findViewById(R.id.rvv_run_data_1).findViewById(R.id.tv_run_value)).getText().toString());
    }

    @Test
    public void runScreenOpensTheCameraTheMapAndTheRadio() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunActivity.class);
        intent.putExtra("userinfo", UserInfo.get());
        RunActivity running = Robolectric.buildActivity(RunActivity.class, intent).setup().get();
        String runId = RunManager.get().getRunModel().runId;

        // the photos are kept under the run, where the result screen reads them
        running.findViewById(R.id.img_camera).performClick();
        Intent camera = shadowOf(running).getNextStartedActivity();
        assertEquals(CameraActivity2.class.getName(), camera.getComponent().getClassName());
        assertEquals(runId, camera.getStringExtra(CameraActivity2.CAMERA_RUNID));
        assertEquals(9, camera.getIntExtra(CameraActivity2.CAMERA_MAX, 0));

        running.findViewById(R.id.img_map).performClick();
        View map = running.findViewById(R.id.motionMapView);
        assertNotNull(map);
        assertTrue(map.isShown());
        running.findViewById(R.id.img_map_back).performClick();
        assertFalse(map.isShown());

        running.findViewById(R.id.tv_listen).performClick();
        Intent radio = shadowOf(running).getNextStartedActivity();
        assertEquals(RunRadioStationActivity.class.getName(), radio.getComponent().getClassName());
        assertEquals(1, radio.getIntExtra("run_type", 0));
        // the station's four entries show their own pictures until the server names covers
        RunRadioStationActivity station = Robolectric.buildActivity(RunRadioStationActivity.class, radio).setup().visible().get();
        for (int id : new int[]{R.id.iv_local, R.id.iv_online, R.id.iv_radio, R.id.iv_recommend_sheet}) {
            ImageView entry = station.findViewById(id);
            assertNotNull(entry.getDrawable());
            assertTrue(entry.getHeight() > 0);
        }
        running.findViewById(R.id.iv_to_station).performClick();
        assertEquals(RunRadioStationActivity.class.getName(),
                shadowOf(running).getNextStartedActivity().getComponent().getClassName());
        assertTrue(RunManager.get().isRunning());
    }

    @Test
    @Config(shadows = ShadowFileImageDecoder.class)
    public void stoppedRunIsShownUploadedAndShared() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{\"motion_id\":9001}");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunActivity.class);
            intent.putExtra("userinfo", UserInfo.get());
            RunActivity running = Robolectric.buildActivity(RunActivity.class, intent).setup().get();
            String runId = RunManager.get().getRunModel().runId;
            long now = System.currentTimeMillis();
            for (int i = 0; i < 20; i++) {
                feed(32.0480 + i * 0.00005, 118.7900, now + i * 2000L);
                Thread.sleep(50);
            }
            TestApiServer.waitFor(() -> RunManager.get().getRunModel().mileage > 50);

            running.findViewById(R.id.btn_stop).performClick();
            Intent result = shadowOf(running).getNextStartedActivity();
            assertEquals(MotionResultActivity.class.getName(), result.getComponent().getClassName());
            assertEquals(runId, result.getStringExtra("only_num"));
            assertFalse(result.hasExtra("motion_id"));

            MotionResultActivity screen = Robolectric.buildActivity(MotionResultActivity.class, result).setup().get();
            // the local run is shown and uploaded under its UUID
            View uploading = screen.findViewById(R.id.tv_submit);
            TestApiServer.waitFor(() -> uploading.getVisibility() == View.VISIBLE);
            TestApiServer.waitFor(() -> uploading.getVisibility() == View.GONE);
            JSONObject upload = null;
            for (JSONObject request : server.allSent) {
                if (request.has("only_num")) upload = request;
            }
            assertEquals(runId, upload.getString("only_num"));
            assertTrue(upload.getLong("run_mileage") > 50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(null, RunDataRepository.getRunDao().getRunModel(runId));
            // the overview labels each value
            assertLabelled(screen.findViewById(R.id.follow_layout));

            // once uploaded, sharing goes on to the share screen rather than the "upload first" tip
            screen.findViewById(R.id.title_right_action_1).performClick();
            TestApiServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            assertNotEquals(screen.getString(R.string.unuploaed_share_tip), ShadowToast.getTextOfLatestToast());
            Intent share = shadowOf(screen).getNextStartedActivity();
            assertNotNull(share);
            assertEquals(SportShareActivity.class.getName(), share.getComponent().getClassName());

            // the share screen opens on its first tab, the run's track; its tab list fails and the layout's tabs stay
            server.serve("20001", "\"\"");
            SportShareActivity sharing = Robolectric.buildActivity(SportShareActivity.class, share).setup().visible().get();
            TestApiServer.waitFor(() -> server.allSent.size() == 2);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment track = sharing.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            assertTrue(track instanceof SportShareTrajectoryFragment);
            assertTrue(track.getView().isShown());
            assertNotNull(((ImageView) track.getView().findViewById(R.id.img_map)).getDrawable());
            assertLabelled(track.getView());
            assertEquals(screen.getString(R.string.sport_share_title_trace),
                    ((TextView) sharing.findViewById(R.id.rb_trajectory)).getText().toString());
            sharing.findViewById(R.id.rb_poster).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(sharing.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof SportSharePosterFragment);
            assertFalse(track.getView().isShown());
        }
    }

    @Test
    @Config(shadows = ShadowFileImageDecoder.class, qualifiers = "w480dp-h800dp")
    public void sharedRunsPictureListsItsKilometresUnderTheirTitlesWithItsScoreCard() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // a server run of two kilometres with a run-score card, opened as its record opens it
            server.serve("10000", "{\"motion_id\":501,\"user_id\":42,\"run_mileage\":2000,\"valid_distance\":2000,"
                    + "\"time_use\":620,\"average_speed\":3.2,\"finish_time\":1710900000,"
                    + "\"kms\":[{\"km\":1,\"d\":320,\"sum_timer\":320},{\"km\":2,\"d\":300,\"sum_timer\":620}],"
                    + "\"mode_list\":[{\"type\":1}],\"card_list\":[{\"card_id\":5,\"is_show\":1}],\"score\":600,"
                    + "\"up_run_score\":5,\"total_score\":520,\"up_total_score\":10}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MotionResultActivity.class);
            intent.putExtra("motion_id", "501");
            MotionResultActivity screen = Robolectric.buildActivity(MotionResultActivity.class, intent).setup().visible().get();
            // the share takes the run the server answers: its tabs (a fourth, 配速, over 1000 m) stand once it is read
            ViewPager tabs = screen.findViewById(R.id.vp_runresult_viewpager);
            TestApiServer.waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 4);
            SportPullLayout cards = screen.findViewById(R.id.follow_layout);
            TestApiServer.waitFor(() -> cards.getAdapter().getAll().stream().anyMatch(card -> card.motionRunAssessBean != null));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            TestApiServer.tap(screen.findViewById(R.id.title_right_action_1));
            TestApiServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent share = shadowOf(screen).getNextStartedActivity();

            // the share screen's tab list and the route lookup fail: the picture tab shows the single picture
            server.serve("20001", "\"\"");
            SportShareActivity sharing = Robolectric.buildActivity(SportShareActivity.class, share).setup().visible().get();
            TestApiServer.tap(sharing.findViewById(R.id.rb_pic));
            ViewGroup rows = sharing.findViewById(R.id.ll_chart_data);
            TestApiServer.waitFor(() -> rows != null && rows.getChildCount() == 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(rows.isShown() && sharing.findViewById(R.id.ll_vertical_chart).isShown());
            TextView second = rows.getChildAt(1).findViewById(R.id.tv_use_time);
            assertEquals("2", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_km)).getText().toString());
            assertTrue(second.getText().length() > 0 && second.getHeight() >= second.getLineHeight());
            TextView distance = sharing.findViewById(R.id.tv_distances);
            assertEquals(sharing.getString(R.string.unit_km),
                    ((TextView) ((ViewGroup) distance.getParent()).getChildAt(0)).getText().toString());
            assertTrue(distance.isShown() && distance.getText().length() > 0);
            TextView score = sharing.findViewById(R.id.tv_run_total_score);
            assertEquals("600分", score.getText().toString());
            assertTrue(score.isShown());
            // the whole score stands in a row after its name, its rise beside it
            TextView whole = sharing.findViewById(R.id.tv_whole_total_score);
            TextView rise = sharing.findViewById(R.id.tv_whole_up_score);
            assertEquals(sharing.getString(R.string.run_assess_record_comprehensive),
                    ((TextView) ((ViewGroup) whole.getParent()).getChildAt(0)).getText().toString());
            assertEquals("520分 10分", whole.getText() + " " + rise.getText());
            assertTrue(rise.isShown() && rise.getTop() == whole.getTop() && rise.getLeft() >= whole.getRight());
        }
    }

    @Test
    public void runUnderTenMetresIsDiscardedWithTheTooShortDialog() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunActivity.class);
        intent.putExtra("userinfo", UserInfo.get());
        RunActivity running = Robolectric.buildActivity(RunActivity.class, intent).setup().get();
        String runId = RunManager.get().getRunModel().runId;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(running).clearNextStartedActivities();

        // no fix came in: stopping opens no result but says the run is too short to keep
        running.findViewById(R.id.btn_stop).performClick();
        assertEquals(null, shadowOf(running).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(running.getString(R.string.outdoor_run_short),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        // confirming ends the run and drops its record
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(running.isFinishing());
        assertFalse(RunManager.get().isRunningOrPause());
        TestApiServer.waitFor(() -> RunDataRepository.getRunDao().getRunModel(runId) == null);
        assertEquals(null, RunDataRepository.getRunDao().getRunModel(runId));
        assertEquals(null, shadowOf(running).getNextStartedActivity());
    }

    @Test
    public void lockScreenShowsTheRunsLabelledValuesAndSlidesBackToTheRun() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunActivity.class);
        intent.putExtra("userinfo", UserInfo.get());
        Robolectric.buildActivity(RunActivity.class, intent).setup();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 20; i++) {
            feed(32.0480 + i * 0.00005, 118.7900, now + i * 2000L);
            Thread.sleep(50);
        }
        TestApiServer.waitFor(() -> RunManager.get().getRunModel().mileage > 50);

        // the screen goes off during the run: RunWrapper opens the lock screen
        shadowOf(ShadowDisplay.getDefaultDisplay()).setState(Display.STATE_OFF);
        ScreenLockActivity.start(true);
        Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScreenLockActivity.class.getName(), lock.getComponent().getClassName());
        ScreenLockActivity screen = Robolectric.buildActivity(ScreenLockActivity.class, lock).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup sliding = screen.findViewById(R.id.layout_run);
        String distance = ((TextView) screen.findViewById(R.id.txt_distance)).getText().toString();
        assertEquals(RunUIUtils.getValue(0, RunManager.get().getRunModel()), distance);
        assertNotEquals("0.00", distance);
        int[] values = {R.id.txt_distance, R.id.txt_time, R.id.txt_speed, R.id.txt_calorie};
        int[] labels = {R.string.run_unit_mileage, R.string.run_unit_duration, R.string.run_unit_speeding, R.string.run_unit_calorie};
        for (int i = 0; i < values.length; i++) {
            TextView value = screen.findViewById(values[i]);
            assertTrue(isInside(value, sliding));
            TextView label = (TextView) ((ViewGroup) value.getParent()).getChildAt(1);
            assertEquals(screen.getString(labels[i]), label.getText().toString());
        }

        // sliding the values right past half their width unlocks and goes back to the run screen
        float width = sliding.getWidth();
        assertTrue(sliding.getHeight() > 40);
        screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        screen.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10 + width * 0.7f, 400, 0));
        screen.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10 + width * 0.7f, 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        assertEquals(RunActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void pacePageListsTheStoredKilometre() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunActivity.class);
        intent.putExtra("userinfo", UserInfo.get());
        RunActivity running = Robolectric.buildActivity(RunActivity.class, intent).setup().visible().get();
        // the run engine has stored its first kilometre
        DistanceModel km = new DistanceModel();
        km.runId = RunManager.get().getRunModel().runId;
        km.number = 1;
        km.mileage = 1000;
        km.duration = 300_000;
        km.usedTime = 300;
        km.save();
        // the page asks for the kilometres again a second after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ListView list = running.findViewById(R.id.lv_running_pace);
        TestApiServer.waitFor(() -> list.getChildCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.isShown() && list.getChildAt(0).getHeight() > 0);
        assertFalse(running.findViewById(R.id.chart).isShown());
    }

    /** The run overview's distance, duration, pace and calorie, each shown beside its label. */
    private static void assertLabelled(View overview) {
        int[] values = {R.id.tv_distance, R.id.tv_time_use, R.id.tv_average_speed, R.id.tv_calorie};
        int[] labels = {R.string.unit_km, R.string.run_unit_duration, R.string.run_unit_speeding, R.string.run_unit_calorie};
        for (int i = 0; i < values.length; i++) {
            TextView value = overview.findViewById(values[i]);
            assertTrue(value.isShown() && value.getText().length() > 0);
            TextView label = (TextView) ((ViewGroup) value.getParent()).getChildAt(0);
            assertEquals(overview.getContext().getString(labels[i]), label.getText().toString());
            assertTrue(label.isShown());
        }
    }

    private static boolean isInside(View view, View group) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == group) return true;
        }
        return false;
    }
}
