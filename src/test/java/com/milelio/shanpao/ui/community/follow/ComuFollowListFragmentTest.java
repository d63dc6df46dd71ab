package com.milelio.shanpao.ui.community.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.post.activity.ComuPostDetailActivity;
import com.milelio.shanpao.ui.community.post.activity.ComuPostVideoDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The community tab's post list (its follow page) loads from the server, and a tapped post opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class ComuFollowListFragmentTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(3021);
        user.setUser_token("tok-3021");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postsLoadAndATappedPostOpensItsDetail() throws Exception {
        server.serve("10000", "{\"page\":0,\"perpage\":20,\"list\":[{\"list_type\":1,\"list_data_post\":"
                + "{\"id\":88,\"user_id\":4100,\"nickname\":\"晨跑者\",\"contents\":\"今天跑了10公里\","
                + "\"is_follow\":1,\"data\":{\"type\":1,\"check_code\":1}}}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ComuFollowListFragment fragment = new ComuFollowListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ListView list = fragment.getView().findViewById(R.id.xlist);
        TestApiServer.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        assertEquals("bbsApi", server.sent.getString("cmd"));
        assertEquals("getPostListV3", server.sent.getString("opt"));
        assertEquals(0, server.sent.getInt("page"));
        int first = list.getHeaderViewsCount();
        list.performItemClick(null, first, list.getItemIdAtPosition(first));

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ComuPostDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(88L, opened.getLongExtra("post_id", 0));
    }

    @Test
    public void aPageMadeVisibleBeforeItIsAddedStillLoadsItsPosts() throws Exception {
        server.serve("10000", "{\"page\":0,\"perpage\":20,\"list\":[]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ComuFollowListFragment fragment = new ComuFollowListFragment();
        // A pager marks its current page visible before the page is added.
        fragment.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TestApiServer.waitFor(() -> server.firstSent("getPostListV3") != null);
    }

    @Test
    public void aVisitorChoosingAnotherPostTypeStaysOnThePage() throws Exception {
        SPService.getUserService().setVisitorLocal();
        server.serve("10000", "{\"page\":0,\"perpage\":20,\"list\":[]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ComuFollowListFragment fragment = new ComuFollowListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.setDynamicType(3);

        assertEquals(3, fragment.getDynamicType());
    }

    @Test
    public void aTappedVideoPostOpensItsVideoDetail() throws Exception {
        server.serve("10000", "{\"page\":0,\"perpage\":20,\"list\":[{\"list_type\":1,\"list_data_post\":"
                + "{\"id\":91,\"user_id\":4100,\"nickname\":\"晨跑者\",\"contents\":\"跑步视频\",\"data\":{\"type\":1,"
                + "\"video\":[{\"video_id\":5,\"video_src\":\"http://localhost/v.mp4\",\"pic_src\":\"http://localhost/p.jpg\","
                + "\"video_width\":640,\"video_height\":360}]}}},"
                + "{\"list_type\":1,\"list_data_post\":{\"id\":92,\"user_id\":4101,\"nickname\":\"夜跑者\",\"contents\":\"夜跑5公里\","
                + "\"data\":{\"type\":1}}}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ComuFollowListFragment fragment = new ComuFollowListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ListView list = fragment.getView().findViewById(R.id.xlist);
        final View root = host.getWindow().getDecorView();
        TestApiServer.waitFor(() -> {
            TestApiServer.layOut(root);
            return list.findViewById(R.id.to_detail) != null;
        });

        View toDetail = list.findViewById(R.id.to_detail);
        View player = list.findViewById(R.id.video_player);
        assertTrue(toDetail.isShown() && player.getWidth() > 0);
        assertEquals(player.getWidth(), toDetail.getWidth());
        assertEquals(player.getHeight(), toDetail.getHeight());
        toDetail.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ComuPostVideoDetailActivity.class.getName(), opened.getComponent().getClassName());
    }
}
