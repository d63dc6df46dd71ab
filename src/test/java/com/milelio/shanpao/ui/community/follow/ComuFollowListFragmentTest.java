package com.milelio.shanpao.ui.community.follow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.post.activity.ComuPostDetailActivity;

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
}
