package com.milelio.shanpao.ui.equip.miguwristband.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.component.user.UserServiceImpl;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.wheels.DatePicker.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The wristband's alarm clock editor hands the edited clock back to the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ClockEditActivityTest {

    @Before
    public void setUp() {
        SPConfig.init((Application) RuntimeEnvironment.getApplication(), "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
        SPService.init(UserServiceImpl.class);
    }

    private static ClockEditActivity open(int hour, int minute, String repeat) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClockEditActivity.class)
                .putExtra("index", 2).putExtra("hour", hour).putExtra("minute", minute).putExtra("repeat", repeat);
        return Robolectric.buildActivity(ClockEditActivity.class, intent).setup().get();
    }

    @Test
    public void confirmedClockKeepsTimeAndTheDaysTickedByTheUser() {
        ClockEditActivity activity = open(15, 30, "06");
        Item_CheckBox sunday = activity.findViewById(R.id.ic_clock_sun);
        assertTrue(sunday.isChecked());

        activity.findViewById(R.id.ic_clock_fri).performClick();
        activity.findViewById(R.id.ic_clock_sun).performClick();
        activity.findViewById(R.id.right_txt).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(ClockEditActivity.MIGU_SETTING_CLOCK, shadow.getResultCode());
        Bundle result = shadow.getResultIntent().getExtras();
        assertEquals(2, result.getInt("index"));
        assertEquals(15, result.getInt("hour"));
        assertEquals(30, result.getInt("minute"));
        assertArrayEquals(new byte[]{7, 1, 7, 7, 7, 5, 7}, result.getByteArray("repeat"));
    }

    @Test
    public void backLeavesWithoutAClock() {
        ClockEditActivity activity = open(7, 0, "");
        activity.findViewById(R.id.left_txt).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void theTimeWheelsStandSideBySideAndTheHourTurnedThroughTheWindowIsSaved() throws Exception {
        ClockEditActivity activity = open(15, 30, "06");
        View root = activity.getWindow().getDecorView();
        TestApiServer.layOut(root);
        View[] wheels = {activity.findViewById(R.id.am_pm), activity.findViewById(R.id.hour), activity.findViewById(R.id.minute)};
        int[] at = new int[2];
        int right = 0, firstBottom = -1;
        for (View wheel : wheels) {
            wheel.getLocationInWindow(at);
            assertTrue(wheel.isShown() && at[0] >= right && at[1] + wheel.getHeight() <= 800);
            right = at[0] + wheel.getWidth();
            firstBottom = firstBottom < 0 ? at[1] + wheel.getHeight() : firstBottom;
            assertTrue(at[1] < firstBottom);
        }
        // the hour wheel turned up by one item (3 -> 4 下午) through the window, then 保存
        wheels[1].getLocationInWindow(at);
        float x = at[0] + wheels[1].getWidth() / 2f, y = at[1] + wheels[1].getHeight() / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, action == MotionEvent.ACTION_DOWN ? y : y - 45, 0));
        }
        TestApiServer.tap(activity.findViewById(R.id.right_txt));
        Bundle result = shadowOf(activity).getResultIntent().getExtras();
        assertEquals(16, result.getInt("hour"));
        assertEquals(30, result.getInt("minute"));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void twelveInTheAfternoonIsSavedAsNoon() {
        ClockEditActivity activity = open(23, 0, "");
        View root = activity.getWindow().getDecorView();
        TestApiServer.layOut(root);
        // the hour wheel turned up by one item, 11 下午 -> 12 下午
        View hour = activity.findViewById(R.id.hour);
        int[] at = new int[2];
        hour.getLocationInWindow(at);
        float x = at[0] + hour.getWidth() / 2f, y = at[1] + hour.getHeight() / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, action == MotionEvent.ACTION_DOWN ? y : y - 45, 0));
        }
        TestApiServer.tap(activity.findViewById(R.id.right_txt));
        assertEquals(12, shadowOf(activity).getResultIntent().getExtras().getInt("hour"));
    }

    @Test
    public void aNewClockWithoutExtrasOffersMorningAndAfternoon() {
        ClockEditActivity activity = Robolectric.buildActivity(ClockEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClockEditActivity.class)).setup().get();
        WheelView amPm = activity.findViewById(R.id.am_pm);
        assertEquals(2, amPm.getAdapter().getItemsCount());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void tickedDaysShowTheirTickAtTheRowsEndAndTickingMovesNothingBelow() {
        ClockEditActivity activity = open(7, 30, "01234");
        View root = activity.getWindow().getDecorView();
        TestApiServer.layOut(root);
        int[] at = new int[2], end = new int[2];
        for (int id : new int[] {R.id.ic_clock_mon, R.id.ic_clock_tues, R.id.ic_clock_wed, R.id.ic_clock_thu, R.id.ic_clock_fri}) {
            View row = activity.findViewById(id);
            ImageView tick = row.findViewById(R.id.checkbox);
            assertNotEquals(R.drawable.check_mark, shadowOf(tick.getDrawable()).getCreatedFromResId());
            tick.getLocationInWindow(at);
            row.getLocationInWindow(end);
            assertTrue(tick.isShown() && at[0] + tick.getWidth() == end[0] + row.getWidth());
        }
        // Sunday ticked, then Monday unticked, through the window: Saturday's row (and all under it) stays put
        View saturday = activity.findViewById(R.id.ic_clock_sat);
        saturday.getLocationInWindow(end);
        for (int id : new int[] {R.id.ic_clock_sun, R.id.ic_clock_mon}) {
            TestApiServer.tap(activity.findViewById(id));
            TestApiServer.layOut(root);
            saturday.getLocationInWindow(at);
            assertEquals(end[1], at[1]);
        }
        assertTrue(((Item_CheckBox) activity.findViewById(R.id.ic_clock_sun)).isChecked());
        assertEquals(false, ((Item_CheckBox) activity.findViewById(R.id.ic_clock_mon)).isChecked());
    }
}
