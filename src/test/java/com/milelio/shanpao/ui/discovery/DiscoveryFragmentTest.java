package com.milelio.shanpao.ui.discovery;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import cn.zendarel.component.data.db.old.autopoint.AutopointDBHelper;
import cn.zendarel.component.data.db.old.autopoint.PointBean;
import cn.zendarel.component.network.TestApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The discovery tab reports the time it stays on screen. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(61, "tok-61");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int stayEvents() {
        int count = 0;
        for (PointBean point : AutopointDBHelper.getInstance().getAutoPoint()) {
            if ("5019001".equals(point.currentName)) count++;
        }
        return count;
    }

    @Test
    public void aTabHiddenBeforeTheAppGoesToTheBackgroundReportsItsStayOnce() throws Exception {
        server.serve("10000", "{}");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        DiscoveryFragment fragment = new DiscoveryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        host.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        controller.pause();
        TestApiServer.waitFor(() -> stayEvents() > 0);
        Thread.sleep(500);

        assertEquals(1, stayEvents());
    }
}
