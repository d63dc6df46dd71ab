package com.milelio.shanpao.external.thirdauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.zendarel.component.network.TestApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The relay screen of a QQ sign-in. */
@RunWith(RobolectricTestRunner.class)
public class PreAuthActivityTest {

    /** A relay recreated during the sign-in (e.g. turned) still hands its answer to the caller and closes. */
    @Test
    public void recreatedRelayAnswersTheCallerAndCloses() {
        TestApiServer.initApp();
        List<Boolean> answers = new ArrayList<>();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        QQAuthUtils.getInstance().doAuth(caller, answers::add);
        ActivityController<PreAuthActivity> relay =
                Robolectric.buildActivity(PreAuthActivity.class, shadowOf(caller).getNextStartedActivity()).create();

        relay.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(relay.get().isFinishing());
        // Both sign-ins the relay started answer (QQ is not reachable here, so both say no).
        assertEquals(Arrays.asList(false, false), answers);
    }
}
