package com.milelio.shanpao.ui.groups.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Activity scores: a step activity's screen opens on the finished tab and lists the members the server sends; a run activity's shows its counts. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupNormalActivityScoreActivityTest {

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
    public void finishedTabListsTheActivitysMembers() throws Exception {
        server.serve("10000", "{\"top_list\":{\"score_num\":3,\"back_num\":2},\"page\":0,\"perpage\":10,\"list\":["
                + "{\"user_id\":1,\"nick_name\":\"小明\",\"total_step_num\":12000},"
                + "{\"user_id\":2,\"nick_name\":\"小红\",\"total_step_num\":9000}]}");
        // a step activity's page opens the scores
        ActivityController<RunGroupNormalActivityScoreActivity> controller = open(1);
        final View root = controller.get().getWindow().getDecorView();

        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(root);
            return texts(root, R.id.tv_nick_name).size() == 2;
        });
        assertEquals("7", server.sent.getString("activity_id"));
        List<String> names = texts(root, R.id.tv_nick_name);
        assertEquals("小明", names.get(0));
        assertEquals("小红", names.get(1));
        controller.pause().stop().destroy();
    }

    @Test
    public void aRunActivitysScoresShowTheJoinAndTargetCountsWithoutTabs() throws Exception {
        server.serve("10000", "{\"joinNum\":25,\"targetNum\":9,\"page\":1,\"perpage\":10,\"list\":["
                + "{\"user_id\":1,\"nick_name\":\"小明\",\"contribute_mileage\":\"5000\",\"pace\":\"5'30\",\"is_target\":1},"
                + "{\"user_id\":2,\"nick_name\":\"小红\",\"contribute_mileage\":\"3000\",\"pace\":\"6'10\",\"is_target\":0}]}");
        // a run activity's page (its 排行榜) opens the scores
        final View root = open(2).get().getWindow().getDecorView();

        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(root);
            return texts(root, R.id.tv_join_num).contains("25");
        });
        assertEquals("[25]", texts(root, R.id.tv_join_num).toString());
        assertEquals("[9]", texts(root, R.id.tv_reach_the_standard_number).toString());
        assertEquals(0, texts(root, R.id.tv_left).size() + texts(root, R.id.tv_right).size());
    }

    /** Opens the scores of activity 7 as its page does, and lets the first list ask for its page (a moment after the screen opens). */
    private static ActivityController<RunGroupNormalActivityScoreActivity> open(int type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RunGroupNormalActivityScoreActivity.launch(host, 7, type);
        ActivityController<RunGroupNormalActivityScoreActivity> controller = Robolectric.buildActivity(
                RunGroupNormalActivityScoreActivity.class, shadowOf(host).getNextStartedActivity());
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return controller;
    }

    private static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }
}
