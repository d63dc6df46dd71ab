package com.milelio.shanpao.ui.groups.company.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The company's like rank, opened from the company home's 更多排行: its pickers, its own row and two rows. */
@RunWith(RobolectricTestRunner.class)
public class CompanyRankPersionActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        // One answer serves the company's home, its ranks (my rank and two members) and my departments.
        server.serve("10000", "{\"circle_id\":5,\"circle_name\":\"甲公司\",\"is_in_circle\":1,\"join_type\":1,\"is_rank_public\":1,"
                + "\"circle_info\":[],\"user_circle\":[{\"circle_id\":6,\"circle_name\":\"研发部\"}],"
                + "\"my_rank\":{\"user_id\":42,\"user_name\":\"王五\",\"rank\":3,\"my_value\":5000,\"like_num\":4,\"like_status\":2},"
                + "\"list\":[{\"user_id\":1,\"user_name\":\"张三\",\"rank\":1,\"my_value\":8000,\"like_num\":6,\"like_status\":2},"
                + "{\"user_id\":2,\"user_name\":\"李四\",\"rank\":2,\"my_value\":7000,\"like_num\":2,\"like_status\":1}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The words of the rows a picker dialog shows. */
    private static List<String> entries(Dialog dialog) {
        List<String> words = new ArrayList<>();
        ViewGroup rows = dialog.findViewById(R.id.ll_title_name);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row instanceof TextView && row.isShown() && row.getHeight() > 0) words.add(((TextView) row).getText().toString());
        }
        return words;
    }

    @Test
    public void theHomesMoreRankOpensTheLikeRankWithItsOwnRowTwoRowsAndItsPickers() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toCompanyHomeActivity(host, 5);
        ActivityController<CompanyHomeActivity> controller = Robolectric.buildActivity(CompanyHomeActivity.class,
                shadowOf(host).getNextStartedActivity());
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        CompanyHomeActivity home = controller.setup().get();
        View more = home.findViewById(R.id.tv_isopen);
        TestApiServer.waitFor(() -> more.getVisibility() == View.VISIBLE && "甲公司".contentEquals(((TextView) home.findViewById(R.id.tv_holder_name)).getText()));
        // A finger drags the home up until 更多排行 shows.
        View root = home.getWindow().getDecorView();
        for (int drag = 0; drag < 6 && !more.isShown(); drag++) {
            TestApiServer.layOut(root);
            long t = 0;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 700, 0));
            for (int y = 650; y >= 150; y -= 50) root.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, MotionEvent.ACTION_MOVE, 240, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 240, 150, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        TestApiServer.layOut(root);
        TestApiServer.tap(more);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("rank_type", 0));

        CompanyRankPersionActivity rank = Robolectric.buildActivity(CompanyRankPersionActivity.class, next).setup().get();
        View rankRoot = rank.getWindow().getDecorView();
        TextView myName = rank.findViewById(R.id.tv_name);
        TestApiServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "王五（我）".contentEquals(myName.getText());
        });
        TestApiServer.layOut(rankRoot);
        assertTrue(rank.findViewById(R.id.vHeaderContainer).isShown());
        assertEquals("4", ((TextView) rank.findViewById(R.id.tv_lile)).getText().toString());
        // Both members' rows lie on the screen below the header.
        for (String member : new String[] {"张三", "李四"}) {
            ArrayList<View> found = new ArrayList<>();
            rankRoot.findViewsWithText(found, member, View.FIND_VIEWS_WITH_TEXT);
            int[] at = new int[2];
            found.get(0).getLocationInWindow(at);
            assertTrue(member, found.get(0).isShown() && at[1] > 0 && at[1] + found.get(0).getHeight() <= 800);
        }

        TextView group = rank.findViewById(R.id.tv_allgroup);
        assertEquals("整个集团榜单", group.getText().toString());
        TestApiServer.tap(group);
        Dialog groups = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("整个集团榜单", "研发部榜单"), entries(groups));
        groups.dismiss();

        TestApiServer.tap(rank.findViewById(R.id.lin_nums_type));
        Dialog types = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("按步数排行", "按点赞排行"), entries(types));
        server.serve("10000", "{\"list\":[]}");
        TestApiServer.tap(((ViewGroup) types.findViewById(R.id.ll_title_name)).getChildAt(0));
        TestApiServer.waitFor(() -> server.firstSent("userRank") != null);
        JSONObject sent = server.firstSent("userRank");
        assertEquals(2, sent.getInt("rank_type"));
        assertEquals(1, sent.getInt("rank_time"));
        assertEquals("按步数排行", ((TextView) rank.findViewById(R.id.tv_type)).getText().toString());
    }
}
