package com.milelio.shanpao.ui.training.action.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.widget.PullLoadMoreRecyclerView;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The action library as the training tab's action floor opens it (a body part's tab): the part's actions, one row each, and its search. */
@RunWith(RobolectricTestRunner.class)
public class FitnessActionLibraryActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aBodyPartListsItsActionsOnOnePage() throws Exception {
        // one answer for both requests: the tabs and the tab's actions
        server.serve("10000", "{\"search\":\"搜索动作\",\"body_list\":[{\"id\":1,\"name\":\"胸部\",\"size\":2},{\"id\":2,\"name\":\"腿部\",\"size\":2}],"
                + "\"size\":2,\"act_list\":[{\"act_id\":11,\"act_name\":\"俯卧撑\",\"img_url\":\"\"},{\"act_id\":12,\"act_name\":\"深蹲\",\"img_url\":\"\"}]}");
        Activity training = Robolectric.buildActivity(Activity.class).setup().get();
        TrainRouter.toActionLibraryActivity(training, 1);
        FitnessActionLibraryActivity activity = Robolectric.buildActivity(FitnessActionLibraryActivity.class,
                shadowOf(training).getNextStartedActivity()).setup().get();
        TestApiServer.waitFor(() -> activity.findViewById(R.id.pager_wrapper) != null
                && list(activity).getAdapter().getItemCount() == 2);
        View root = activity.getWindow().getDecorView();
        TestApiServer.layOut(root);

        RecyclerView list = list(activity);
        assertEquals(2, list.getChildCount());
        assertEquals("深蹲", ((TextView) list.getChildAt(1).findViewById(R.id.action_name)).getText().toString());
        assertTrue(list.getChildAt(1).getBottom() <= list.getHeight());
        assertTrue(activity.findViewById(R.id.back).getHeight() > 0);
        assertTrue(activity.findViewById(R.id.search).getHeight() > 0);
    }

    @Test
    public void theSearchShowsItsClearAndCancelAndCancelCloses() throws Exception {
        server.serve("10000", "{\"search\":\"搜索动作\",\"body_list\":[{\"id\":1,\"name\":\"胸部\",\"size\":2}],\"size\":0,\"act_list\":[]}");
        Activity training = Robolectric.buildActivity(Activity.class).setup().get();
        TrainRouter.toActionLibraryActivity(training, 1);
        FitnessActionLibraryActivity library = Robolectric.buildActivity(FitnessActionLibraryActivity.class,
                shadowOf(training).getNextStartedActivity()).setup().get();
        library.findViewById(R.id.search).performClick();
        FitnessActionSearchActivity search = Robolectric.buildActivity(FitnessActionSearchActivity.class,
                shadowOf(library).getNextStartedActivity()).setup().get();
        View root = search.getWindow().getDecorView();
        TestApiServer.layOut(root);

        assertTrue(search.findViewById(R.id.search_cal).getHeight() > 0);
        // the action search shows no hot words over its results
        assertFalse(search.findViewById(R.id.key_tags_view).isShown());
        TextView cancel = search.findViewById(R.id.train_search_cancel);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        assertTrue(search.isFinishing());
    }

    private static RecyclerView list(Activity activity) {
        return ((PullLoadMoreRecyclerView) activity.findViewById(R.id.pager_wrapper)).getRecyclerView();
    }
}
