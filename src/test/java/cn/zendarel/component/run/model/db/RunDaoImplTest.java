package cn.zendarel.component.run.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;

import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored-run queries the run engine restores from: the user's unfinished run, the last valid track point. */
@RunWith(RobolectricTestRunner.class)
public class RunDaoImplTest {

    private final RunDaoImpl dao = new RunDaoImpl();

    @Before
    public void setUp() {
        FlowManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        FlowManager.destroy();
    }

    private static RunModel run(String runId, long userId, int runState, boolean hasUpload) {
        RunModel run = new RunModel();
        run.runId = runId;
        run.userId = userId;
        run.runState = runState;
        run.hasUpload = hasUpload;
        run.save();
        return run;
    }

    @Test
    public void onlyTheUsersUnfinishedNotUploadedRunIsRestored() {
        run("stopped", 7, 4, false);
        run("uploaded", 7, 2, true);
        run("other-user", 8, 3, false);
        assertNull(dao.getRunModel(7L));

        run("paused", 7, 3, false);
        assertEquals("paused", dao.getRunModel(7L).runId);
        assertEquals("other-user", dao.getRunModel(8L).runId);
    }

    @Test
    public void lastValidTrackPointIsTheLatestNormalPointOfTheRun() {
        long[] times = {1000, 3000, 2000};
        int[] types = {512, 515, 512};
        for (int i = 0; i < times.length; i++) {
            TrackPointModel point = new TrackPointModel();
            point.runId = "run-1";
            point.recordTime = times[i];
            point.type = types[i];
            point.latitude = 39.9 + i * 0.001;
            point.save();
        }
        // 3000 is an inaccurate point (515), so the 2000 point is the last valid one
        assertEquals(2000, dao.getLastValidTrackPoint("run-1").recordTime);
        assertNull(dao.getLastValidTrackPoint("run-2"));
    }
}
