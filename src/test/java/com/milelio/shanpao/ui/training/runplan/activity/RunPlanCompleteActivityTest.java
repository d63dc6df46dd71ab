package com.milelio.shanpao.ui.training.runplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

/** A finished plan's page, opened from its row in the plan history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class RunPlanCompleteActivityTest {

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
    public void aFinishedPlanSharesAPictureOfItsValuesWithoutCloseAndShare() throws Exception {
        // a stopped plan, then a finished one
        server.serve("10000", "{\"count\":2,\"list\":[{\"uplan_id\":4,\"plan_title\":\"五公里入门\",\"finish_status\":0},"
                + "{\"uplan_id\":5,\"plan_title\":\"十公里进阶\",\"finish_status\":1,\"finish_days\":28}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RunPlanHistoryPlansListActivity.launchActivity(host);
        RunPlanHistoryPlansListActivity history = Robolectric.buildActivity(RunPlanHistoryPlansListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView rows = history.findViewById(R.id.xlist);
        View root = history.getWindow().getDecorView();
        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(root);
            return rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() >= 2;
        });
        TestApiServer.tap(rows.getChildAt(rows.getHeaderViewsCount() + 1));

        server.serve("10000", "{\"plan_title\":\"十公里进阶\",\"days\":28,\"mins\":42,\"mileages\":150000,\"calories\":9800,"
                + "\"pace\":2.78,\"start_time\":1700000000,\"finish_time\":1702419200,\"score\":520,\"total_score\":60}");
        RunPlanCompleteActivity plan = Robolectric.buildActivity(RunPlanCompleteActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().visible().get();
        TestApiServer.waitFor(() -> ((TextView) plan.findViewById(R.id.tv_plan_name)).length() > 0);
        TestApiServer.layOut(plan.getWindow().getDecorView());
        TestApiServer.tap(plan.findViewById(R.id.iv_share));
        // the picture runs from the plan's name down to the runner's name, the plan's days with their unit in it
        Bitmap shared = (Bitmap) ReflectionHelpers.getField(plan, "mShareBitmap");
        assertEquals(plan.findViewById(R.id.tv_nickname).getBottom(), shared.getHeight());
        ArrayList<View> found = new ArrayList<>();
        plan.findViewById(R.id.container_share).findViewsWithText(found, "28天", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void aFailedLoadCoversThePageAndRefreshLoadsIt() throws Exception {
        server.serveRaw(500, "");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RunPlanCompleteActivity.launchActivity(host, 5L);
        RunPlanCompleteActivity plan = Robolectric.buildActivity(RunPlanCompleteActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        View root = plan.getWindow().getDecorView();
        View refresh = plan.findViewById(R.id.btn_refresh);
        TestApiServer.waitFor(refresh::isShown);
        TestApiServer.layOut(root);
        // the error page lies over the whole page, 分享 under it takes no tap
        Rect error = new Rect();
        Rect page = new Rect();
        ((View) refresh.getParent()).getGlobalVisibleRect(error);
        plan.findViewById(R.id.iv_share).getGlobalVisibleRect(page);
        assertTrue(error.contains(page));
        TestApiServer.tap(plan.findViewById(R.id.iv_share));

        server.serve("10000", "{\"plan_title\":\"十公里进阶\",\"days\":28,\"mins\":42,\"mileages\":150000,\"calories\":9800,"
                + "\"pace\":2.78,\"start_time\":1700000000,\"finish_time\":1702419200,\"score\":520,\"total_score\":60}");
        TestApiServer.tap(refresh);
        TestApiServer.waitFor(() -> ((TextView) plan.findViewById(R.id.tv_plan_name)).length() > 0);
        assertEquals("十公里进阶", ((TextView) plan.findViewById(R.id.tv_plan_name)).getText().toString());
        assertFalse(refresh.isShown());
    }

    @Test
    public void anErrorCodeLeavesShareDoingNothing() throws Exception {
        server.serve("601001", "{}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RunPlanCompleteActivity.launchActivity(host, 5L);
        RunPlanCompleteActivity plan = Robolectric.buildActivity(RunPlanCompleteActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        Dialog pending = ShadowDialog.getLatestDialog();
        TestApiServer.waitFor(() -> !pending.isShowing());
        TestApiServer.layOut(plan.getWindow().getDecorView());
        TestApiServer.tap(plan.findViewById(R.id.iv_share));

        assertNull(ReflectionHelpers.getField(plan, "mShareBitmap"));
    }
}
