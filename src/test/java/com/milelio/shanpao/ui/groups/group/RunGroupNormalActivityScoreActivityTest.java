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

/** Activity scores: the screen opens on the finished tab and lists the members the server sends for the activity. */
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
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RunGroupNormalActivityScoreActivity.launch(host, 7, 1);
        ActivityController<RunGroupNormalActivityScoreActivity> controller = Robolectric.buildActivity(
                RunGroupNormalActivityScoreActivity.class, shadowOf(host).getNextStartedActivity());
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        final View root = controller.setup().get().getWindow().getDecorView();
        // the finished list asks for its first page a moment after the screen opens
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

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

    private static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }
}
