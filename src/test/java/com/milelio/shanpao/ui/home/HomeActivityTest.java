package com.milelio.shanpao.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.library.base.cache.old.SPUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.ads.AdsBanner;
import com.milelio.shanpao.ui.discovery.DiscoveryFragment;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.MoreRouteTabsLoadTest;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.RichLocationManager;
import com.milelio.shanpao.ui.home.sport.fragment.SportFragment;
import com.milelio.shanpao.ui.home.sport.music.activity.RunRadioStationActivity;
import com.milelio.shanpao.ui.home.sport.ui4.HomeStepActivity;
import com.milelio.shanpao.ui.motion.motionrecord.SportRecordActivity;
import com.milelio.shanpao.ui.setting.sport.activity.SportSetupActivity;
import com.milelio.shanpao.widget.guide.GuideNewActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home screen: its tabs in content_frame, switching them, and the tab an intent asks for. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** The app's server answers with two charity banners. */
    private static final String TWO_BANNERS = "{\"now_time\":1000,\"ad_list\":["
            + "{\"ad_id\":1,\"icon_url\":\"http://127.0.0.1:1/a.png\",\"url\":\"http://127.0.0.1:1/a\",\"end_time\":4000000000},"
            + "{\"ad_id\":2,\"icon_url\":\"http://127.0.0.1:1/b.png\",\"url\":\"http://127.0.0.1:1/b\",\"end_time\":4000000000}]}";

    private static Fragment shown(HomeActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.content_frame && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void opensOnTheSportTabAndSwitchesTabs() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof SportFragment);
        assertTrue(activity.findViewById(R.id.home_tab_sport).isSelected());

        activity.findViewById(R.id.home_tab_discovery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof DiscoveryFragment);
        assertTrue(activity.findViewById(R.id.home_tab_discovery).isSelected());
        assertFalse(activity.findViewById(R.id.home_tab_sport).isSelected());
    }

    @Test
    public void intentExtrasPickTheTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        assertEquals(HomeFragmentManager.INDEX_SPORT, HomeActivity.getTabIndex(intent));
        assertEquals(HomeFragmentManager.INDEX_ASSOCIATION, HomeActivity.getTabIndex(new Intent(intent).putExtra("notify_type", 1)));
        assertEquals(HomeFragmentManager.INDEX_SPORT, HomeActivity.getTabIndex(new Intent(intent).putExtra("notify_type", 3)));
        assertEquals(HomeFragmentManager.INDEX_TRAINING, HomeActivity.getTabIndex(new Intent(intent).putExtra("train_need_checked", true)));
        assertEquals(HomeFragmentManager.INDEX_TRAINING, HomeActivity.getTabIndex(new Intent(intent).putExtra("isGuideToPlan", true)));
        assertEquals(HomeFragmentManager.INDEX_ASSOCIATION, HomeActivity.getTabIndex(new Intent(intent).putExtra("jump_community", true)));
    }

    @Test
    public void theSportTabShowsItsGuideOnce() {
        // the guide shows only while the home screen is in front
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), HomeActivity.class);
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(front));

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideNewActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(R.layout.layout_new_guide_1, guide.getIntArrayExtra("layouts")[0]);

        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Intent next; (next = shadowOf(again).getNextStartedActivity()) != null; ) {
            assertFalse(GuideNewActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void theStepPagesSportRecordButtonOpensTheStepRecords() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{}");
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("计步", ((TextView) home.findViewById(R.id.tv_step_label)).getText().toString());
            home.findViewById(R.id.rl_action_step).performClick();
            Intent step = shadowOf(home).getNextStartedActivity();
            assertEquals(HomeStepActivity.class.getName(), step.getComponent().getClassName());

            HomeStepActivity page = Robolectric.buildActivity(HomeStepActivity.class, step).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            page.findViewById(R.id.btn_home_sport_record).performClick();
            Intent records = shadowOf(page).getNextStartedActivity();
            assertEquals(SportRecordActivity.class.getName(), records.getComponent().getClassName());
            assertEquals(1, records.getIntExtra("originalIndex", 0));
        }
    }

    @Test
    public void theSportTabStacksTheRecentRunsWithTheirUnitAndEachOpensItsRun() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        try (TestApiServer server = new TestApiServer()) {
            // one answer for all: the sport index names the recent runs' card, the record list holds two runs
            server.serve("10000", "{\"outdoorlist\":[{\"module\":1,\"module_name\":\"最近运动\",\"is_show\":1}],\"data_list\":["
                    + "{\"type\":1,\"motion_id\":501,\"data_num\":5230,\"start_time\":1700000000,\"finish_time\":1700001800,\"time_use\":1800},"
                    + "{\"type\":1,\"motion_id\":502,\"data_num\":3100,\"start_time\":1699900000,\"finish_time\":1699901200,\"time_use\":1200}]}");
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View root = home.getWindow().getDecorView();
            TestApiServer.waitFor(() -> {
                TestApiServer.layOut(root);
                return home.findViewById(R.id.ll_record) != null && ((ViewGroup) home.findViewById(R.id.ll_record)).getChildCount() == 2;
            });
            ViewGroup runs = home.findViewById(R.id.ll_record);
            View first = runs.getChildAt(0);
            View second = runs.getChildAt(1);
            assertEquals(runs.getWidth(), second.getWidth());
            assertTrue(second.getHeight() > 0 && second.getTop() >= first.getBottom());
            assertEquals("3.10", ((TextView) second.findViewById(R.id.tv_miles)).getText().toString());
            assertEquals("公里", ((TextView) second.findViewById(R.id.tv_unit)).getText().toString());
            second.performClick();
            assertEquals("502", shadowOf(home).getNextStartedActivity().getStringExtra("motion_id"));
        }
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void theSportTabsMedalCardShowsItsCoverUnderItsTitle() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{\"outdoorlist\":[{\"module\":4,\"module_name\":\"勋章活动\",\"is_show\":1,\"content\":[{\"id\":7,"
                    + "\"show_type\":1,\"img_url\":\"drawable://" + R.drawable.my_top_bg + "\"}]}]}");
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View root = home.getWindow().getDecorView();
            TestApiServer.waitFor(() -> {
                TestApiServer.layOut(root);
                return home.findViewById(R.id.iv_cover) != null && ((ImageView) home.findViewById(R.id.iv_cover)).getDrawable() != null;
            });
            // the cover fills the card (fixed by its holder) under its title; the medal form stays hidden
            ImageView cover = home.findViewById(R.id.iv_cover);
            View card = (View) cover.getParent();
            assertEquals(card.findViewById(R.id.layout_title).getBottom(), cover.getTop());
            assertEquals(card.getHeight(), cover.getBottom());
            assertTrue(cover.isShown() && cover.getHeight() > card.getHeight() / 2);
            assertFalse(card.findViewById(R.id.fl_mine).isShown());
        }
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void theFeatureTabsStartWordReadsAsTheRunTabsStartDoes() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        try (TestApiServer server = new TestApiServer()) {
            // the sport index shows the 特色跑 tab; its start word takes the run tab's colours
            server.serve("10000", "{\"outdoorlist\":[{\"module\":11,\"is_show\":1,\"content\":[{\"content_url\":\"http://127.0.0.1:1/f\"}]}]}");
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View root = home.getWindow().getDecorView();
            ArrayList<View> tabs = new ArrayList<>();
            TestApiServer.waitFor(() -> {
                TestApiServer.layOut(root);
                root.findViewsWithText(tabs, home.getString(R.string.tab_feature), View.FIND_VIEWS_WITH_TEXT);
                return !tabs.isEmpty();
            });
            TextView runStart = home.findViewById(R.id.tv_home_sport_start);
            TestApiServer.tap(tabs.get(0));
            TestApiServer.layOut(root);
            TextView start = home.findViewById(R.id.out_run_control_view).findViewById(R.id.tv_home_base_run_start);
            assertTrue(start.isShown());
            assertEquals(runStart.getCurrentTextColor(), start.getCurrentTextColor());
            assertEquals(((ColorDrawable) runStart.getBackground()).getColor(), ((ColorDrawable) start.getBackground()).getColor());
        }
    }

    @Test
    public void aVisitorsSportCardShowsNoRecordBarAndItsRadioAndSettingsButtonsOpenTheirPages() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // a visitor has no runs kept on the phone: the card shows no bar for them
        assertFalse(home.findViewById(R.id.rl_local_record_layout).isShown());
        ImageButton radio = home.findViewById(R.id.ib_home_sport_listen);
        ImageButton settings = home.findViewById(R.id.ib_home_sport_settings);
        assertEquals(R.drawable.sports_img_listen_config, shadowOf(radio.getDrawable().getCurrent()).getCreatedFromResId());
        assertEquals(R.drawable.home_sport_settings, shadowOf(settings.getDrawable().getCurrent()).getCreatedFromResId());

        radio.performClick();
        assertEquals(RunRadioStationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(1100); // the card's listener takes one tap a second
        settings.performClick();
        assertEquals(SportSetupActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = MoreRouteTabsLoadTest.NanjingGeocoder.class)
    public void thePopupAdClosesByItsCloseButton() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(4001, "token-4001");
        try (TestApiServer server = new TestApiServer()) {
            server.servePath("/ad/", "{\"code\":70200,\"ads\":["
                    + "{\"material_style\":0,\"image\":\"http://127.0.0.1:1/c.png\",\"adtype\":\"redirect\"},"
                    + "{\"material_style\":0,\"image\":\"http://127.0.0.1:1/d.png\",\"adtype\":\"redirect\"}]}")
                    .serve("10000", TWO_BANNERS);
            // the popup waits for the service stations near a fix
            RichLocationManager.onMockStateChanged();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(32.04);
            fix.setLongitude(118.78);
            View close = home.findViewById(R.id.ad_close);
            // the fix keeps coming, as a receiver's would, so it also reaches a request made after the ad's reply
            TestApiServer.waitFor(() -> {
                shadowOf(locations).simulateLocation(fix);
                return close.isShown();
            });

            assertTrue(close.getWidth() > 0 && close.getHeight() > 0);
            close.performClick();
            assertNull(home.findViewById(R.id.ad_pics));
        }
    }

    @Test
    public void theCharityBannerLeavesTheHeaderFreeAtFirstAndClosesByItsBackButtonWhenShown() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(4002, "token-4002"); // a user of its own: no banners kept by another test
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", TWO_BANNERS);
            HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
            AdsBanner charity = first.findViewById(R.id.ad_charity);
            TestApiServer.waitFor(() -> charity.getData() != null);
            while (shadowOf(first).getNextStartedActivity() != null) { } // the tab's permission requests
            View step = first.findViewById(R.id.rl_action_step);
            int[] at = new int[2];
            step.getLocationInWindow(at);
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                first.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + step.getWidth() / 2f, at[1] + step.getHeight() / 2f, 0));
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(HomeStepActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

            // the next open shows the banners the first one kept
            HomeActivity next = Robolectric.buildActivity(HomeActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View back = next.findViewById(R.id.ad_charity_back);
            assertTrue(back.isShown() && back.getWidth() > 0 && back.getHeight() > 0);
            back.performClick();
            assertNull(next.findViewById(R.id.ad_charity));
        }
    }

    @Test
    public void theAdIconStandsInACornerAndLeavesTheStepButtonItsTap() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(4003, "token-4003");
        // the service stations' tip was shown today: the popup is dropped and the icon shows
        SPUtils.put(RuntimeEnvironment.getApplication(), "ss_show_day", DateUtils.startOfTodDay());
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", TWO_BANNERS);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            View icon = home.findViewById(R.id.iv_ad_icon);
            TestApiServer.waitFor(icon::isShown);
            while (shadowOf(home).getNextStartedActivity() != null) { } // the tab's permission requests
            TestApiServer.layOut(home.getWindow().getDecorView());
            TestApiServer.tap(home.findViewById(R.id.rl_action_step));
            assertEquals(HomeStepActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
