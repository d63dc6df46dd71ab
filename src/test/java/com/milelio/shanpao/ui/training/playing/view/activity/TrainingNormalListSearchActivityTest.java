package com.milelio.shanpao.ui.training.playing.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.training.diet.widget.PullLoadMoreRecyclerView;
import com.milelio.shanpao.ui.training.home.view.impl.SearchTrainActivity;
import com.milelio.shanpao.ui.training.widget.TrainSearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The training list (shanpao://training/allList), its 筛选 and its 搜索. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class TrainingNormalListSearchActivityTest {

    private static final String COURSE = "{\"id\":5,\"type\":2,\"name\":\"腹肌撕裂者\",\"join_num\":\"1200人参加\",\"time_count\":1200,\"count_drain\":\"180\"}";
    private static final String POST = "{\"id\":6,\"type\":3,\"name\":\"跑后拉伸心得\"}";

    private final TestApiServer server = new TestApiServer();
    private TrainingNormalListSearchActivity list;

    @Before
    public void setUp() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        // a post, then a course
        server.serve("10000", "{\"count\":2,\"content\":\"燃脂\",\"list\":[" + POST + "," + COURSE + "]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UriParser.parseUri(host, Uri.parse("shanpao://training/allList")));
        list = Robolectric.buildActivity(TrainingNormalListSearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Both rows of the list show whole on the screen, each inside the list. */
    private static void showsBoth(RecyclerView rows, int id, String first, String second) {
        assertEquals(2, rows.getChildCount());
        Rect list = new Rect();
        assertTrue(rows.getGlobalVisibleRect(list));
        String[] names = {first, second};
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(id)).getText().toString());
            Rect shown = new Rect();
            assertTrue(row.isShown() && row.getHeight() > 0 && row.getGlobalVisibleRect(shown));
            assertTrue(names[i] + " shows whole in the list: " + shown + " in " + list,
                    list.contains(shown) && shown.height() == row.getHeight());
        }
    }

    @Test
    public void theListAndItsFilterShowBothOfTheirRows() throws Exception {
        View root = list.getWindow().getDecorView();
        RecyclerView trainings = ((PullLoadMoreRecyclerView) list.findViewById(R.id.train_normal_list_wrapper)).getRecyclerView();
        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(root);
            return trainings.getChildCount() > 0;
        });
        showsBoth(trainings, R.id.tv_title, "跑后拉伸心得", "腹肌撕裂者");

        server.serve("10000", "{\"list\":[{\"con_name\":\"部位\",\"con_type\":1,\"con_value\":[{\"type_id\":1,\"value\":\"腹部\"},{\"type_id\":2,\"value\":\"腿部\"}]},"
                + "{\"con_name\":\"难度\",\"con_type\":2,\"con_value\":[{\"type_id\":3,\"value\":\"入门\"},{\"type_id\":4,\"value\":\"进阶\"}]}]}");
        TestApiServer.tap(list.findViewById(R.id.filter_icon));
        // (the pending dialog comes first)
        TestApiServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.filter_condition_wrapper) != null);
        Dialog filter = ShadowDialog.getLatestDialog();
        View filterRoot = filter.getWindow().getDecorView();
        TestApiServer.layOut(filterRoot);
        showsBoth(filterRoot.findViewById(R.id.filter_condition_wrapper), R.id.filter_type, "部位", "难度");
    }

    @Test
    public void theSearchShowsBothOfItsResults() throws Exception {
        TestApiServer.waitFor(() -> list.findViewById(R.id.search_hint).isShown());
        TestApiServer.layOut(list.getWindow().getDecorView());
        // the suggested word shows in the search box, which a tap opens
        Rect box = new Rect();
        Rect word = new Rect();
        assertTrue(list.findViewById(R.id.search_block).getGlobalVisibleRect(box) && list.findViewById(R.id.search_hint).getGlobalVisibleRect(word));
        assertTrue(box.contains(word));
        TestApiServer.tap(list.findViewById(R.id.search_block));
        Intent next = shadowOf(list).getNextStartedActivity();
        // the hot words, shown until a word is searched
        server.serve("10000", "{\"list\":[\"燃脂\",\"瑜伽\"]}");
        SearchTrainActivity search = Robolectric.buildActivity(SearchTrainActivity.class, next).setup().get();
        ViewGroup tags = search.findViewById(R.id.key_tags_view);
        TestApiServer.waitFor(() -> tags.getChildCount() == 2);
        // a course, then a post
        server.serve("10000", "{\"count\":2,\"list\":[" + COURSE + "," + POST + "]}");
        ((TrainSearchView) search.findViewById(R.id.train_search_view)).getEtSearch().setText("燃脂");
        View root = search.getWindow().getDecorView();
        RecyclerView results = search.findViewById(R.id.search_train_result_list);
        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(root);
            return results.getChildCount() > 0;
        });
        showsBoth(results, R.id.tv_title, "腹肌撕裂者", "跑后拉伸心得");
        assertFalse(tags.isShown());
    }
}
