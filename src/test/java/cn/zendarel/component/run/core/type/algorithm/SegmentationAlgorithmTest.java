package cn.zendarel.component.run.core.type.algorithm;

import static org.junit.Assert.assertEquals;

import cn.zendarel.component.data.db.model.sport.run.RunModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A late step update replayed in 2-second slices. */
@RunWith(RobolectricTestRunner.class)
public class SegmentationAlgorithmTest {

    @Test
    public void sixSecondsWithTenStepsKeepAllTenSteps() {
        long now = System.currentTimeMillis();
        RunModel run = new RunModel();
        run.startTime = now - 60000;
        run.lastCalculateTime = now - 6000;
        run.duration = 60000;
        // the run engine has already added the 10 steps; the slices replay them
        run.step = 110;

        new SegmentationAlgorithm().mileageSegmentation(6000, 0, 10, run, null, null, null, null);

        assertEquals(110, run.step);
    }
}
