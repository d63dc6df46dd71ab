package com.milelio.shanpao.db.SqlManage.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.zendarel.component.data.db.model.sport.run.DistanceModel;
import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackConversionTest {

    @Test
    public void sportDatabaseTimesInMillisecondsBecomeSecondsAndBack() {
        DistanceModel km = new DistanceModel();
        km.runId = "r";
        km.number = 3;
        km.currentTime = 1_500_000_000_500L;
        km.usedTime = 312.5;
        km.duration = 905_000L;
        Kilometer kilometer = Kilometer.fromDistanceModelList(Collections.singletonList(km)).get(0);
        assertEquals(3, kilometer.getKm());
        assertEquals(1_500_000_000.5, kilometer.currentTime, 1e-6);
        assertEquals(312.5, kilometer.getD(), 1e-9);
        assertEquals(905, kilometer.getSum_timer());

        TrackPointModel point = new TrackPointModel();
        point.runId = "r";
        point.time = 1_500_000_000_000L;
        point.isFirst = true;
        point.latitude = 30.0;
        List<RunPaths> paths = RunPaths.fromList(Collections.singletonList(point));
        assertEquals(1_500_000_000L, paths.get(0).getTime());
        assertEquals(1, paths.get(0).getS());
        TrackPointModel back = RunPaths.toTrackPointModel(paths.get(0));
        assertEquals(point.time, back.time);
        assertTrue(back.isFirst);
    }

    @Test
    public void aStoredTrackPointKeepsItsSpeedInTheSportDatabase() {
        RunPaths stored = new RunPaths();
        stored.speed = 3.5;
        assertEquals(3.5f, RunPaths.toTrackPointModel(stored).speed, 0f);
    }

    @Test
    public void speedOfASegmentIsItsDistanceOverItsSeconds() {
        RunPaths a = new RunPaths();
        a.setLat(30.0);
        a.setLon(120.0);
        a.setTime(100);
        RunPaths b = new RunPaths();
        b.setLat(30.0009);   // about 100 m further north
        b.setLon(120.0);
        b.setTime(125);
        assertEquals(4.0, b.getSpeed(a), 0.1);
        // No time between the points: no speed.
        b.setTime(100);
        assertEquals(0.0, b.getSpeed(a), 0.0);
    }
}
