package com.cmcc.migupaysdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** 滑动开关：滑到头后告诉监听者开了还是关了 */
@RunWith(RobolectricTestRunner.class)
public class SlideSwitchTest {

    @Test
    public void slidingTellsTheListener() {
        SlideSwitch slideSwitch = new SlideSwitch(RuntimeEnvironment.getApplication());
        slideSwitch.layout(0, 0, 100, 40);
        final StringBuilder told = new StringBuilder();
        slideSwitch.listener = new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                told.append("open ");
            }

            @Override
            public void close() {
                told.append("close ");
            }
        };
        slideSwitch.setState(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(slideSwitch.isOpen);
        slideSwitch.setState(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(slideSwitch.isOpen);
        assertEquals("open close ", told.toString());
    }
}
