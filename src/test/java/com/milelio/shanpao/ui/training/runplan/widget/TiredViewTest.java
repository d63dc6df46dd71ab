package com.milelio.shanpao.ui.training.runplan.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The fatigue slider: a released thumb slides to the nearest stop. */
@RunWith(RobolectricTestRunner.class)
public class TiredViewTest {

    private static void touch(TiredView view, int action, long time, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 50, 0));
    }

    @Test
    public void aSecondReleaseWhileTheThumbSlidesEndsAtTheSecondStop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TiredView view = new TiredView(activity);
        root.addView(view, new FrameLayout.LayoutParams(1000, FrameLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        // released right of the centre, the thumb starts sliding back to the normal stop
        touch(view, MotionEvent.ACTION_DOWN, 0, 740);
        touch(view, MotionEvent.ACTION_UP, 100, 740);
        // touched and released near the hard stop before that slide ends
        touch(view, MotionEvent.ACTION_DOWN, 200, 250);
        touch(view, MotionEvent.ACTION_UP, 300, 250);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(2, view.getCurrentStatus());
        assertEquals((float) ReflectionHelpers.getField(view, "minPosition"),
                (float) ReflectionHelpers.getField(view, "currentPosition"), 0.01f);
    }
}
