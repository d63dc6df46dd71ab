package com.milelio.shanpao.ui.runeveryday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

/** Run every day: the rank tab lists the friends' ranking, and says so when no friend is on it yet. */
@RunWith(RobolectricTestRunner.class)
public class RunEveryDayHomeActivityTest {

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
    public void theRankTabsTitleAndEmptyTextReadOnThePage() throws Exception {
        server.serve("10000", "{\"list\":[],\"rank_users\":[],\"perpage\":20}");
        RunEveryDayHomeActivity activity = Robolectric.buildActivity(RunEveryDayHomeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TestApiServer.layOut(root);
        TestApiServer.tap(activity.findViewById(R.id.rb_red_rank_page));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ArrayList<View> title = new ArrayList<>();
        ArrayList<View> empty = new ArrayList<>();
        // The list asks for its first page 100 ms after the "me" answer comes (XListViewUtils.initList), which may
        // come after the second above: the wait lets the screen's time run on.
        TestApiServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TestApiServer.layOut(root);
            root.findViewsWithText(title, "排行榜", View.FIND_VIEWS_WITH_TEXT);
            root.findViewsWithText(empty, "还没有好友上榜", View.FIND_VIEWS_WITH_TEXT);
            return !empty.isEmpty();
        });

        int page = activity.getResources().getColor(R.color.skin_content_background);
        assertEquals("排行榜", ((TextView) title.get(0)).getText().toString());
        assertTrue(ColorUtils.calculateContrast(((TextView) title.get(0)).getCurrentTextColor(), page) > 4.5);
        assertTrue(ColorUtils.calculateContrast(((TextView) empty.get(0)).getCurrentTextColor(), page) > 4.5);
    }

    @Test
    public void aRebuiltScreenShowsItsTabOnce() {
        ActivityController<RunEveryDayHomeActivity> controller = Robolectric.buildActivity(RunEveryDayHomeActivity.class).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.content_frame)).getChildCount());
    }
}
