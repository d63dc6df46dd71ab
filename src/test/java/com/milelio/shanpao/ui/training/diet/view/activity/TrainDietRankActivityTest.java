package com.milelio.shanpao.ui.training.diet.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.training.diet.widget.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The diet rank list, opened from its shanpao:// link. */
@RunWith(RobolectricTestRunner.class)
public class TrainDietRankActivityTest {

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
    public void theRankShowsBothOfItsRecipes() throws Exception {
        server.serve("10000", "{\"list\":[{\"id\":1,\"name\":\"鸡胸肉沙拉\",\"heat_cal\":320,\"view_num\":90,\"like_num\":12,\"label\":\"低脂,高蛋白\"},"
                + "{\"id\":2,\"name\":\"燕麦牛奶\",\"heat_cal\":210,\"view_num\":70,\"like_num\":8,\"label\":\"早餐\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UriParser.parseUri(host, Uri.parse("shanpao://training/foodList/listType?type=1")));
        Intent next = shadowOf(host).getNextStartedActivity();
        TrainDietRankActivity activity = Robolectric.buildActivity(TrainDietRankActivity.class, next).setup().get();
        RecyclerView list = ((PullLoadMoreRecyclerView) activity.findViewById(R.id.train_diet_rank_wrapper)).getRecyclerView();
        View root = activity.getWindow().getDecorView();
        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(root);
            return list.getAdapter().getItemCount() == 2;
        });
        TestApiServer.layOut(root);

        // both rows lie within the list
        assertEquals(2, list.getChildCount());
        String[] names = {"鸡胸肉沙拉", "燕麦牛奶"};
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.diet_item_name)).getText().toString());
            assertTrue(row.isShown() && row.getHeight() > 0 && row.getBottom() <= list.getHeight());
        }
    }
}
