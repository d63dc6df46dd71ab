package com.milelio.shanpao.ui.community.hottopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.post.activity.ComuPostDetailActivity;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.training.diet.widget.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The community tab's 热门 page shows the posts the server recommends, and a tapped post opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class HotTopicFragmentTest {

    private static final String TWO_POSTS = "{\"page\":0,\"allpage\":1,\"channel\":[{\"img\":\"http://localhost/c.png\",\"url\":\"shanpao://x\"}],"
            + "\"list\":[{\"list_type\":0,\"tid\":71,\"nickname\":\"晨跑者\",\"subject\":\"今天跑了10公里\",\"hits_num\":3},"
            + "{\"list_type\":0,\"tid\":72,\"nickname\":\"夜跑者\",\"subject\":\"夜跑5公里\",\"is_hits\":1}]}";

    /** The same answer for the runners' page built beside 热门, which reads the user's circles from it. */
    private static final String TWO_POSTS_AND_NO_CIRCLES = TWO_POSTS.replaceFirst("^\\{", "{\"circle_info\":[],");

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(3021, "tok-3021");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void twoPostsShowUnderTheChannelsAndATappedPostOpensItsDetail() throws Exception {
        server.serve("10000", TWO_POSTS);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HotTopicFragment fragment = new HotTopicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = ((PullLoadMoreRecyclerView) fragment.getView().findViewById(R.id.hot_topic_rv)).getRecyclerView();
        TestApiServer.waitFor(() -> list.getAdapter().getItemCount() == 3);

        assertEquals("bbsApi", server.sent.getString("cmd"));
        assertEquals("getAutoRecom", server.sent.getString("opt"));
        View root = host.getWindow().getDecorView();
        TestApiServer.layOut(root);
        assertNotNull(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.horizontal_channel_view));
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("夜跑者", ((TextView) second.findViewById(R.id.hot_topic_user_name)).getText().toString());
        assertEquals("夜跑5公里", ((TextView) second.findViewById(R.id.hot_topic_info_tv)).getText().toString());

        second.findViewById(R.id.hot_topic_rl).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        while (opened != null && !ComuPostDetailActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(host).getNextStartedActivity();
        }
        assertEquals(72L, opened.getLongExtra("post_id", 0));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void aFingerOnAHotCardOfTheCommunityTabOpensItsPost() throws Exception {
        server.serve("10000", TWO_POSTS_AND_NO_CIRCLES);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TestApiServer.tap(home.findViewById(R.id.home_tab_community));
        TestApiServer.waitFor(() -> home.findViewById(R.id.hot_topic_rv) != null);
        RecyclerView list = ((PullLoadMoreRecyclerView) home.findViewById(R.id.hot_topic_rv)).getRecyclerView();
        TestApiServer.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        while (shadowOf(home).getNextStartedActivity() != null) { } // the tabs' permission requests

        TestApiServer.tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.hot_topic_rl));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ComuPostDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(72L, opened.getLongExtra("post_id", 0));
    }
}
