package com.milelio.shanpao.common.ui.wheels.wheel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.milelio.shanpao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;


@RunWith(RobolectricTestRunner.class)
public class CommonWheelTest {

    private CommonWheel wheel;
    private WheelView wheelView;
    private int pickedIndex = -1;
    private String pickedItem;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View dialog = LayoutInflater.from(activity).inflate(R.layout.common_wheel_dialog, null);
        activity.setContentView(dialog);
        wheel = (CommonWheel) dialog.findViewById(R.id.common_wheel);
        wheelView = (WheelView) wheel.findViewById(R.id.wheel_view);
        wheel.initView(Arrays.asList("A", "B", "C", "D", "E", "F"));
        wheel.setDefaultValue(1);
        wheel.setCommonWheelListener(new CommonWheel.CommonWheelListener() {
            @Override
            public void onPick(int index, String selectItem) {
                pickedIndex = index;
                pickedItem = selectItem;
            }
        });
        ShadowLooper.idleMainLooper();
    }

    /** Drags the wheel up by dy pixels slowly (no fling), releases it and lets it settle. */
    private void drag(float dy) {
        long t = SystemClock.uptimeMillis();
        wheelView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        wheelView.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100, 300 - dy, 0));
        wheelView.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 300 - dy, 0));
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            wheelView.computeScroll();
        }
    }

    @Test
    public void dragSettlesOnNearestItemAndReportsIt() {
        int itemHeight = wheelView.getMeasuredHeight() / 5;
        // 2.4 items up from B: settles on D
        drag(itemHeight * 2.4f);
        assertEquals(3, pickedIndex);
        assertEquals("D", pickedItem);
    }

    @Test
    public void dragPastTheEndStopsOnLastItem() {
        drag(wheelView.getMeasuredHeight() * 3);
        assertEquals(5, pickedIndex);
        assertEquals("F", pickedItem);
    }

    @Test
    public void shorterListKeepsWheelOnAnExistingItem() {
        wheel.setDefaultValue(5);
        wheel.setList(Arrays.asList("X", "Y"));
        assertEquals(1, wheelView.getCurrentItemIndex());
        assertEquals("Y", wheelView.getCurrentItemString());
    }
}
