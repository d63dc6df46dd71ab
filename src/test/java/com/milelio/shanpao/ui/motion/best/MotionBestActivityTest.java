package com.milelio.shanpao.ui.motion.best;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The best-results screen, with no best record from the server. */
@RunWith(RobolectricTestRunner.class)
public class MotionBestActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void longestRunTappedWithoutBestsOpensNothing() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            server.serve("20001", "{}");
            MotionBestActivity best = Robolectric.buildActivity(MotionBestActivity.class).setup().visible().get();
            TestApiServer.waitFor(() -> server.firstSent("getSportBest") != null);

            TestApiServer.tap(best.findViewById(R.id.ll_top_km));
            assertNull(shadowOf(best).getNextStartedActivity());
        }
    }
}
