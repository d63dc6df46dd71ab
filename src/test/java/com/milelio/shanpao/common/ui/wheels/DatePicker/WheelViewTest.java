package com.milelio.shanpao.common.ui.wheels.DatePicker;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private WheelView wheel;
    private final int[] lastChange = {-1, -1};

    @Before
    public void setUp() {
        wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        wheel.addChangingListener((w, oldValue, newValue) -> {
            lastChange[0] = oldValue;
            lastChange[1] = newValue;
        });
    }

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, toY, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void monthWheelPicksAndReportsItems() {
        wheel.setCurrentItem(4);
        assertEquals(4, wheel.getCurrentItem());
        assertEquals(0, lastChange[0]);
        assertEquals(4, lastChange[1]);
        assertEquals("05", new NumericWheelAdapter(1, 12, "%02d").getItem(wheel.getCurrentItem()));

        // Dragging up by a good item height turns to a later month.
        drag(500, 300);
        assertEquals(true, wheel.getCurrentItem() > 4);
    }

    @Test
    public void onlyACyclicWheelRunsRoundTheEnds() {
        wheel.setCurrentItem(12);
        assertEquals(0, wheel.getCurrentItem());
        drag(300, 500);
        assertEquals(0, wheel.getCurrentItem());

        wheel.setCyclic(true);
        wheel.setCurrentItem(-1);
        assertEquals(11, wheel.getCurrentItem());
        wheel.setCurrentItem(12);
        assertEquals(0, wheel.getCurrentItem());
    }
}
