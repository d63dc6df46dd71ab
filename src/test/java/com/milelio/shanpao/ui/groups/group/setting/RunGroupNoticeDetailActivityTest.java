package com.milelio.shanpao.ui.groups.group.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import cn.zendarel.component.base.SPBaseActivityTest;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.ui.groups.group.RunGroupGetNewestNoticeRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A run group's newest notice: a long one scrolls under the finger to its last line. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class RunGroupNoticeDetailActivityTest {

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
    public void aLongNoticeScrollsToItsLastLine() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 40; i++) text.append("第").append(i).append("条：周六早上七点东湖绿道集合。\\n");
        server.serve("10000", "{\"notice_id\":3,\"content\":\"" + text + "\",\"release_time\":1700000000}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        SPBaseActivityTest.TitledActivity group = Robolectric.buildActivity(SPBaseActivityTest.TitledActivity.class).setup().get();
        RunGroupGetNewestNoticeRequest.getNewestNoticeAndJumpToDetailActivity(group, 7, "晨跑团", false);
        TestApiServer.waitFor(() -> RunGroupNoticeDetailActivity.class.getName().equals(
                shadowOf(group).peekNextStartedActivity().getComponent().getClassName()));
        RunGroupNoticeDetailActivity notice = Robolectric.buildActivity(RunGroupNoticeDetailActivity.class,
                shadowOf(group).getNextStartedActivity()).setup().get();
        View root = notice.getWindow().getDecorView();
        TestApiServer.layOut(root);
        ScrollView scroll = notice.findViewById(R.id.layout_sc);
        View content = notice.findViewById(R.id.tv_content);
        assertEquals(scroll, content.getParent());

        long t = SystemClock.uptimeMillis();
        for (int drag = 0; drag < 3; drag++, t += 2000) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 700, 0));
            for (int i = 1; i <= 10; i++) {
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 240, 700 - i * 60, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 240, 100, 0));
        }
        int[] at = new int[2];
        content.getLocationInWindow(at);
        assertTrue("the notice's foot is at " + (at[1] + content.getHeight()), at[1] + content.getHeight() <= 800);
    }
}
