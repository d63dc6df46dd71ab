package com.milelio.shanpao.ui.shanpao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.fragment.main.FragmentDistance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The ranks (GoTo.toRankActivity): 爱心榜, 里程榜 and 人气榜 for a user with no entry of their own today. */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
    }

    @Test
    public void withNoOwnEntryEachRankShowsOnlyItsEmptyWordsAndTheirControls() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            // two runners ranked, the user not among them
            server.serve("10000", "{\"page\":0,\"list\":[{\"user_id\":7,\"nickname\":\"阿甲\",\"data_amount\":520000},"
                    + "{\"user_id\":8,\"nickname\":\"阿乙\",\"data_amount\":310000}]}");
            RankActivity ranks = Robolectric.buildActivity(RankActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), RankActivity.class)).setup().visible().get();
            ViewPager pager = ranks.findViewById(R.id.viewpage);
            TestApiServer.waitFor(() -> server.firstSent("getNewRunsRankList") != null && server.firstSent("loveRank") != null
                    && server.firstSent("getTodayUserStepRank") != null
                    && pager.findViewById(R.id.linear_distance_empty).isShown());

            // 里程榜: its words and 历史排行, none of the own row's controls
            TextView words = pager.findViewById(R.id.distance_empty);
            assertEquals("今天还没有跑步哦，赶紧奔跑起来吧！", words.getText().toString());
            assertTrue(words.isShown());
            for (int id : new int[] {R.id.distance_my_avatar, R.id.distance_linear_praise, R.id.relative_distance_show,
                    R.id.relative_histroy}) {
                assertFalse(ranks.getResources().getResourceEntryName(id), pager.findViewById(id).isShown());
            }
            TestApiServer.tap(pager.findViewById(R.id.relative_empty_histroy));
            assertEquals(HistroyRankActivity.class.getName(), shadowOf(ranks).getNextStartedActivity().getComponent().getClassName());

            // 人气榜 and 爱心榜: their empty words, no own row
            TestApiServer.tap(ranks.findViewById(R.id.relative_crowd));
            assertEquals(2, pager.getCurrentItem());
            assertTrue(pager.findViewById(R.id.crowd_empty).isShown());
            assertFalse(pager.findViewById(R.id.relative_crowd_show).isShown());
            assertFalse(pager.findViewById(R.id.crowd_linear_praise).isShown());
            TestApiServer.tap(ranks.findViewById(R.id.relative_love));
            assertEquals(0, pager.getCurrentItem());
            assertTrue(pager.findViewById(R.id.linear_love_empty).isShown());
            assertFalse(pager.findViewById(R.id.relative_love_show).isShown());
            assertFalse(pager.findViewById(R.id.love_linear_praise).isShown());
        }
    }

    @Test
    public void twoRowsPraisedBeforeEitherAnswerEachTakeTheirOwnCount() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{\"page\":0,\"list\":[{\"main_id\":70,\"nickname\":\"阿甲\",\"is_praise\":2,\"praise_num\":3},"
                    + "{\"main_id\":80,\"nickname\":\"阿乙\",\"is_praise\":2,\"praise_num\":5}]}");
            RankActivity ranks = Robolectric.buildActivity(RankActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), RankActivity.class)).setup().visible().get();
            View page = null;
            for (Fragment fragment : ranks.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FragmentDistance) page = fragment.getView();
            }
            ViewGroup list = page.findViewById(R.id.love_list);
            List<View> rows = new ArrayList<>();
            TestApiServer.waitFor(() -> {
                rows.clear();
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (list.getChildAt(i).findViewById(R.id.rank_relative_praise) != null) rows.add(list.getChildAt(i));
                }
                return rows.size() == 2;
            });

            server.serve("10000", "{\"is_praise\":1,\"praise_num\":9}");
            rows.get(0).findViewById(R.id.rank_relative_praise).performClick();
            rows.get(1).findViewById(R.id.rank_relative_praise).performClick();
            TestApiServer.waitFor(() -> "9".equals(((TextView) rows.get(0).findViewById(R.id.praise_num)).getText().toString())
                    && "9".equals(((TextView) rows.get(1).findViewById(R.id.praise_num)).getText().toString()));
            assertEquals("9", ((TextView) rows.get(0).findViewById(R.id.praise_num)).getText().toString());
            assertEquals("9", ((TextView) rows.get(1).findViewById(R.id.praise_num)).getText().toString());
        }
    }
}
