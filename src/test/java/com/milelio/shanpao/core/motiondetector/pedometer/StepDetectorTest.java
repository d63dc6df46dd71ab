package com.milelio.shanpao.core.motiondetector.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** The step counting rule: step-counter readings become step increments, implausible bursts are dropped. */
@RunWith(RobolectricTestRunner.class)
public class StepDetectorTest {

    private static final long SECOND = 1000000000L;

    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    private void feed(StepDetector detector, int total, long timestamp) {
        detector.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(counter).setValues(new float[]{total}).setTimestamp(timestamp).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void counterReadingsBecomeIncrementsAndBurstsAreDropped() {
        StepServicePreferences preferences = new StepServicePreferences(RuntimeEnvironment.getApplication());
        StepDetector detector = new StepDetector(preferences, null);
        final List<Long> increments = new ArrayList<>();
        detector.addStepListener(new StepListener() {
            @Override
            public void onStopMoving() {
            }

            @Override
            public void onStep() {
            }

            @Override
            public void passValue(long deltaSteps) {
                increments.add(deltaSteps);
            }
        });

        // the first reading only sets the baseline
        feed(detector, 1000, 10 * SECOND);
        // 10 steps: the first accepted increment
        feed(detector, 1010, 11 * SECOND);
        // 10 steps in 2 s: exactly 5 steps a second, kept
        feed(detector, 1020, 13 * SECOND);
        // 20 steps in 1 s: more than 5 a second, dropped (the baseline still moves on)
        feed(detector, 1040, 14 * SECOND);
        // the counter started over (reboot): the whole reading counts
        feed(detector, 30, 30 * SECOND);

        assertEquals(Arrays.asList(10L, 10L, 30L), increments);
        assertEquals(30, detector.deviceStepDevice);
    }

    @Test
    public void theWalkingCheckEndsItsTimerThreadWhenWalkingStops() throws InterruptedException {
        StepDetector detector = new StepDetector(new StepServicePreferences(RuntimeEnvironment.getApplication()), null);
        // five steps buffered when the countdown ends: walking is on, and the check starts at once
        ReflectionHelpers.setField(detector, "tempSteps", 5);
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Thread timer = null;
        synchronized (detector) { // the check waits on the detector until its thread is found
            detector.countDownTimer.onFinish();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(t) && t.getName().startsWith("Timer-")) {
                    timer = t;
                }
            }
        }
        // no step for over 5 s: the check ends walking and its thread
        timer.join(2000);
        assertFalse(timer.isAlive());
    }
}
