package com.milelio.shanpao.common.three.share;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ShareReqConstsTest {

    @Test
    public void runResultShareCarriesOnlyItsOwnKeysAfterAStepShare() {
        ShareReqConsts.SHARE_JIBU(5, 100, 2000, "1.50", "80", "16");

        HashMap<String, String> params = ShareReqConsts.SHARE_RUNRESULT(42).get(0);

        assertEquals(new HashSet<>(Arrays.asList("url", "motion_id")), params.keySet());
    }
}
