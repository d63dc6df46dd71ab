package com.milelio.shanpao.core.sport.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.Runs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The stored track of a run: compressing its points and restoring its speeds from the kilometres. */
@RunWith(RobolectricTestRunner.class)
public class RunUtilTest {

    // about 1 m in latitude, and in longitude at latitude 30
    private static final double M_LAT = 1 / 111195.0;
    private static final double M_LON = 1 / 96297.0;

    private static RunPaths point(double north, double east, int sectionStart) {
        RunPaths p = new RunPaths();
        p.setLat(30 + north * M_LAT);
        p.setLon(120 + east * M_LON);
        p.setS(sectionStart);
        return p;
    }

    @Test
    public void compressingDropsStraightAndCrowdedPointsButKeepsTurnsAndSectionStarts() {
        RunPaths start = point(0, 0, 1);
        RunPaths straight = point(50, 0, 0);
        RunPaths ahead = point(100, 0, 0);
        RunPaths turn = point(100, 50, 0);
        RunPaths close = point(100, 52, 0);
        RunPaths section = point(100, 53, 1);
        List<RunPaths> compressed = new ArrayList<>();

        RunUtil.compressRunsPaths(Arrays.asList(start, straight, ahead, turn, close, section), compressed);

        assertEquals(Arrays.asList(start, ahead, close, section), compressed);
    }

    @Test
    public void speedsAreRestoredFromKilometresAndTotals() {
        Runs run = new Runs();
        run.setRun_distance(3000);
        run.setRun_duration(1000);
        Kilometer fast = new Kilometer();
        fast.setD(300);
        Kilometer slow = new Kilometer();
        slow.setD(400);

        RunUtil.recoverRunsInfoByPath(run, null, Arrays.asList(fast, slow), 60);

        assertEquals(1000 / 300.0, run.getRun_max_speed(), 1e-9);
        assertEquals(2.5, run.getRun_min_speed(), 1e-9);
        assertEquals(3.0, run.getRun_ava_speed(), 1e-9);
        assertTrue(run.getUse_calorie() > 0);

        // a kilometre at 7 m/s or faster leaves the stored slowest speed as it was
        Runs sprint = new Runs();
        sprint.setRun_min_speed(1.5);
        Kilometer quick = new Kilometer();
        quick.setD(100);
        RunUtil.recoverRunsInfoByPath(sprint, null, Arrays.asList(quick), 60);
        assertEquals(1.5, sprint.getRun_min_speed(), 1e-9);
        assertEquals(10.0, sprint.getRun_max_speed(), 1e-9);
    }
}
