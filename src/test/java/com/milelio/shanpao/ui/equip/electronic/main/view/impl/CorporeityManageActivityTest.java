package com.milelio.shanpao.ui.equip.electronic.main.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** 体质管理: its title holds back and settings, the last weighing shows its units, and the page scrolls down to the health report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class CorporeityManageActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTitleHoldsBackAndSettingsAndThePageScrollsToTheReport() throws Exception {
        long now = System.currentTimeMillis() / 1000L;
        // One answer for the page's requests: the records, the last weighing, the week and the health report.
        server.serve("10000", "{\"current_time\":" + now + ",\"weight_id\":12,\"data_type\":1,\"weight\":65.2,\"BMI\":22.5,\"fat_rate\":20.8,"
                + "\"time\":" + now * 1000L + ",\"is_show\":1,\"list\":["
                + "{\"record_id\":11,\"num_time\":" + (now - 86400L) + ",\"weight\":66.4,\"bmi\":22.9,\"bodyfat\":21.5,\"data_type\":1},"
                + "{\"record_id\":12,\"num_time\":" + now + ",\"weight\":65.2,\"bmi\":22.5,\"bodyfat\":20.8,\"data_type\":1}]}");
        Activity scale = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toDetailElectronicActivity(scale, 1, true);
        ActivityController<CorporeityManageActivity> controller = Robolectric.buildActivity(CorporeityManageActivity.class,
                shadowOf(scale).getNextStartedActivity());
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        CorporeityManageActivity manage = controller.setup().get();
        View report = manage.findViewById(R.id.health_report_layout);
        TextView kg = manage.findViewById(R.id.body_weight_kg);
        TestApiServer.waitFor(() -> report.getVisibility() == View.VISIBLE && kg.getVisibility() == View.VISIBLE);
        View root = manage.getWindow().getDecorView();
        TestApiServer.layOut(root);

        View title = manage.findViewById(R.id.body_title_layout);
        View back = manage.findViewById(R.id.body_manage_titleback_layout);
        View settings = manage.findViewById(R.id.title_right_more_layout);
        assertEquals(title, back.getParent());
        assertEquals(title, settings.getParent());
        assertEquals(back.getTop(), settings.getTop());
        assertEquals("kg", kg.getText().toString());
        assertEquals("%", ((TextView) manage.findViewById(R.id.fat_rate_percent)).getText().toString());

        // a finger drags the page up from the header's foot
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 300, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 240, 300 - i * 25, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 240, 50, 0));
        int[] at = new int[2];
        report.getLocationInWindow(at);
        assertTrue("the report is below the window at " + at[1], at[1] + report.getHeight() <= 800);
    }

    @Test
    public void recordsAnsweredAfterLeavingThePageAreAskedForAgain() throws Exception {
        long now = System.currentTimeMillis() / 1000L;
        server.serve("10000", "{\"current_time\":" + now + ",\"list\":["
                + "{\"record_id\":12,\"num_time\":" + now + ",\"weight\":65.2,\"bmi\":22.5,\"bodyfat\":20.8,\"data_type\":1}]}");
        Activity scale = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toDetailElectronicActivity(scale, 1, true);
        ActivityController<CorporeityManageActivity> controller = Robolectric.buildActivity(CorporeityManageActivity.class,
                shadowOf(scale).getNextStartedActivity());
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        controller.create().start().resume().pause().stop().destroy();
        // the answer to the records request comes after the page is gone
        TestApiServer.waitFor(() -> server.firstSent("getWeightRecord") != null);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // its records were not stored, so the next pull must ask for them again
        assertEquals(0L, SharedPreferencesUtils.getSharedPreferencesLong(RuntimeEnvironment.getApplication(), "id:42weight_record_list_", 0L));
    }
}
