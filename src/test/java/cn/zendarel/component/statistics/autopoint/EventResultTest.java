package cn.zendarel.component.statistics.autopoint;

import static org.junit.Assert.assertEquals;

import cn.zendarel.component.network.TestApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Page records take the screen's extras without changing the map that the screen hands over. */
@RunWith(RobolectricTestRunner.class)
public class EventResultTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @Test
    public void aPageEndLeavesTheScreensExtrasAsTheyWere() {
        final Map<String, String> extra = new HashMap<>();
        extra.put("post_id", "7");
        MiguMonitor.get().mListener = new EventExtraListener() {
            @Override
            public Map<String, String> getOnEventExtra() {
                return extra;
            }

            @Override
            public boolean immediatelyUpload() {
                return false;
            }
        };

        EventResult.get().onPageEnd(this);

        assertEquals(Collections.singletonMap("post_id", "7"), extra);
    }
}
