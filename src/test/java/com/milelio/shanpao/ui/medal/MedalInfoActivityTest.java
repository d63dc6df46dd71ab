package com.milelio.shanpao.ui.medal;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.ui.medal.model.Medal;
import com.milelio.shanpao.ui.medal.ui.MedalInfoActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The medal detail page shows the medals it is opened with. */
@RunWith(RobolectricTestRunner.class)
public class MedalInfoActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(12, "tk-12");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPushWithNoMedalsClosesThePage() throws Exception {
        server.serve("10000", "{\"list\":[]}");
        MedalInfoActivity.launchActivity(RuntimeEnvironment.getApplication(), new ArrayList<Medal>(), 0, true);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        MedalInfoActivity info = Robolectric.buildActivity(MedalInfoActivity.class, detail).create().get();
        assertTrue(info.isFinishing());
    }
}
