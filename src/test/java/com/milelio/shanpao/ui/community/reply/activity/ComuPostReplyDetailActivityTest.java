package com.milelio.shanpao.ui.community.reply.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A reply's detail, opened from a post's reply row: a refresh that fails shows its error page in place of the replies. */
@RunWith(RobolectricTestRunner.class)
public class ComuPostReplyDetailActivityTest {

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
    @Config(qualifiers = "w480dp-h800dp")
    public void theErrorPageOfAFailedPullHidesTheRepliesUnderIt() throws Exception {
        server.serve("10000", "{\"post_id\":89,\"post_pid\":1,\"page\":0,\"perpage\":20,"
                + "\"replyThread\":{\"id\":1,\"user_id\":5,\"nickname\":\"晨跑者\",\"contents\":\"加油\"},"
                + "\"replyList\":[{\"id\":3,\"user_id\":6,\"nickname\":\"慢跑者\",\"contents\":\"一起跑\"},"
                + "{\"id\":4,\"user_id\":7,\"nickname\":\"夜跑者\",\"contents\":\"明早见\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComuPostReplyDetailActivity.class)
                .putExtra("post_id", 89L).putExtra("post_pid", 1L); // as ComuPostReplyDetailActivity.launch
        ComuPostReplyDetailActivity activity = Robolectric.buildActivity(ComuPostReplyDetailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.xlist);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestApiServer.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApiServer.layOut(activity.getWindow().getDecorView());

        server.serveRaw(500, "busy");
        int[] at = new int[2];
        list.getLocationInWindow(at);
        for (int y = 0; y <= 400; y += 20) { // a finger pulls the replies down
            int action = y == 0 ? MotionEvent.ACTION_DOWN : y == 400 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, y, action, at[0] + 240, at[1] + 40 + y, 0));
        }
        View error = activity.findViewById(R.id.tv_exception);
        TestApiServer.waitFor(error::isShown);
        TestApiServer.layOut(activity.getWindow().getDecorView());

        View page = (View) error.getParent();
        assertEquals(list.getHeight(), page.getHeight());
        assertTrue(page.getBackground() instanceof ColorDrawable);
        assertEquals(255, Color.alpha(((ColorDrawable) page.getBackground()).getColor()));
    }

    @Test
    public void aLoadMoreAfterAFailedOneAsksForTheSamePage() throws Exception {
        server.serve("10000", "{\"post_id\":89,\"post_pid\":1,\"page\":0,\"perpage\":1,"
                + "\"replyThread\":{\"id\":1,\"user_id\":5,\"nickname\":\"晨跑者\",\"contents\":\"加油\"},"
                + "\"replyList\":[{\"id\":3,\"user_id\":6,\"nickname\":\"慢跑者\",\"contents\":\"一起跑\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComuPostReplyDetailActivity.class)
                .putExtra("post_id", 89L).putExtra("post_pid", 1L);
        ComuPostReplyDetailActivity activity = Robolectric.buildActivity(ComuPostReplyDetailActivity.class, intent).setup().get();
        XListView list = activity.findViewById(R.id.xlist);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestApiServer.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);

        server.serveRaw(500, "busy");
        list.startLoadMore(); // as a tap on the list's "more" footer
        TestApiServer.waitFor(() -> activity.findViewById(R.id.tv_exception).isShown());
        server.serve("10000", "{\"post_id\":89,\"post_pid\":1,\"page\":1,\"perpage\":1,\"replyList\":[]}");
        list.startLoadMore();
        TestApiServer.waitFor(() -> server.firstSent("getReplyInfoV2") != null);
        assertEquals(1, server.firstSent("getReplyInfoV2").getInt("page"));
    }
}
