package com.milelio.shanpao.ui.motion.motionresult;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A stopped indoor run's result, opened as the run screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class IndoorRunResultActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
    }

    @Test
    public void aStoppedRunShorterThanAKilometreIsShown() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{\"motion_id\":9003}");
            // a stopped 300 m indoor run: no kilometre was recorded
            RunModel run = new RunModel();
            run.runId = "short-indoor-run";
            run.userId = 42;
            run.runType = RunModel.RunType.TYPE_RUN_INDOOR;
            run.startTime = System.currentTimeMillis() - 120000;
            run.mileage = 300;
            run.runState = 4;
            run.save();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndoorRunResultActivity.class);
            intent.putExtra("isLocal", true);
            intent.putExtra("only_num", run.runId);
            intent.putExtra("run_type", run.runType);
            intent.putExtra("isFormSubmit", true);
            IndoorRunResultActivity screen = Robolectric.buildActivity(IndoorRunResultActivity.class, intent).setup().get();
            assertNotNull(((ViewPager) screen.findViewById(R.id.vp_runresult_viewpager)).getAdapter());
        }
    }
}
