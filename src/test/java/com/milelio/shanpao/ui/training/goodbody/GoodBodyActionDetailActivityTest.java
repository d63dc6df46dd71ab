package com.milelio.shanpao.ui.training.goodbody;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The fitness video page: a load the server refuses shows the error, and retry loads it again. */
@RunWith(RobolectricTestRunner.class)
public class GoodBodyActionDetailActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void retryAfterAFailedLoadShowsTheVideo() throws Exception {
        server.serve("20001", "\"\"");
        Activity link = Robolectric.buildActivity(Activity.class).setup().get();
        GoodBodyActionDetailActivity.launch(link, 88L);
        GoodBodyActionDetailActivity activity = Robolectric.buildActivity(GoodBodyActionDetailActivity.class,
                shadowOf(link).getNextStartedActivity()).setup().get();
        View error = activity.findViewById(R.id.network_error_wrapper);
        TestApiServer.waitFor(() -> error.getVisibility() == View.VISIBLE);

        server.serve("10000", "{\"id\":88,\"title\":\"开合跳\",\"name\":\"燃脂动作\",\"title_desc\":\"动作要领\","
                + "\"video_link\":\"http://127.0.0.1:1/v88.mp4\",\"action_desc\":\"双脚开合，双手上举\",\"video_size_res\":2.5}");
        activity.findViewById(R.id.retry_wrapper).performClick();
        TextView name = activity.findViewById(R.id.video_name);
        TestApiServer.waitFor(() -> name.getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("getFitVideoInfo", server.sent.getString("opt"));
        assertEquals(88L, server.sent.getLong("vid"));
        assertEquals("开合跳", name.getText().toString());
        assertEquals("双脚开合，双手上举", ((TextView) activity.findViewById(R.id.content)).getText().toString());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_wrapper).getVisibility());
    }
}
