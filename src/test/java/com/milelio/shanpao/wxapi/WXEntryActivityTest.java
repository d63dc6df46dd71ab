package com.milelio.shanpao.wxapi;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The woven onCreate runs its body only when PermissionAspect.adviceOnActivityCreate proceeds. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void wovenOnCreateBodyRunsThroughThePermissionAdvice() {
        // Without proceed() the body never runs: super.onCreate is missed (Robolectric throws) and
        // the WeChat handler stays null.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();

        assertNotNull(activity.mWxHandler);
    }
}
