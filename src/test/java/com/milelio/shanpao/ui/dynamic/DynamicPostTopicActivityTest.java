package com.milelio.shanpao.ui.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.constant.GoTo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The topic picker of a new post (GoTo.toDynamicTopicsActivity): its topics load, and the one tapped goes back. */
@RunWith(RobolectricTestRunner.class)
public class DynamicPostTopicActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(3021, "tok-3021");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTopicsLoadAndTheTappedOneGoesBack() throws Exception {
        server.serve("10000", "{\"list\":[{\"id\":7,\"thread_title\":\"春跑\"},{\"id\":8,\"thread_title\":\"夜骑\"}]}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        Activity sender = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toDynamicTopicsActivity(sender, 1000);
        Intent intent = shadowOf(sender).getNextStartedActivity();
        DynamicPostTopicActivity activity = Robolectric.buildActivity(DynamicPostTopicActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.xlist);
        // The list starts its first refresh 100 ms after it is set up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestApiServer.waitFor(() -> list.getAdapter().getCount() == 5);

        assertEquals("getThread", server.sent.getString("opt"));
        assertEquals(1, server.sent.getInt("dynamic_show"));
        // header, the "no topic" row, 春跑, 夜骑, footer
        list.performItemClick(null, 3, 0);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject topic = new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("topic"));
        assertEquals(8, topic.getInt("id"));
        assertEquals("夜骑", topic.getString("thread_title"));
    }
}
