package com.milelio.shanpao.ui.community;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The in-flight keys that keep a like, follow or collect from being sent twice. */
@RunWith(RobolectricTestRunner.class)
public class ComuPostingTest {

    @Test
    public void aKeyBlocksOnlyItsOwnActionAndIdUntilRemoved() {
        ComuPosting.addKey("follow_id1", 55L);
        assertTrue(ComuPosting.isContains("follow_id1", 55L));
        assertFalse(ComuPosting.isContains("follow_id0", 55L));
        assertFalse(ComuPosting.isContains("follow_id1", 56L));
        ComuPosting.removeKey("follow_id1", 55L);
        assertFalse(ComuPosting.isContains("follow_id1", 55L));
    }
}
