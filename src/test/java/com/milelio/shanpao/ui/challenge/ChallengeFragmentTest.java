package com.milelio.shanpao.ui.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.ui.challenge.bean.Challenge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The challenge tab lists the user's and each category's challenges under headers, then a row for passed ones. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeFragmentTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(12);
        user.setUser_token("tk-12");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTabListsChallengesByGroup() throws Exception {
        // One answer serves the current list and the first page of passed challenges alike.
        server.serve("10000", "{\"my_challenge_list\":[{\"challenge_id\":7,\"title\":\"十公里\"}],"
                + "\"cate_challenge_list\":[{\"category_id\":2,\"category\":\"新手\","
                + "\"challenge_list\":[{\"challenge_id\":8,\"title\":\"五公里\"}]}],"
                + "\"count\":1,\"page\":0,\"list\":[{\"challenge_id\":3,\"title\":\"春季挑战\"}]}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChallengeFragment tab = new ChallengeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ListAdapter list = ((HeaderViewListAdapter) ((android.widget.ListView) tab.getView()
                .findViewById(R.id.listView)).getAdapter()).getWrappedAdapter();

        TestApiServer.waitFor(() -> list.getCount() == 3);
        assertEquals(3, list.getCount());
        Challenge mine = (Challenge) list.getItem(0);
        assertEquals("十公里", mine.getTitle());
        assertTrue(mine.isHeader());
        assertEquals(host.getString(R.string.challenge_my_challenge), mine.getCategory());
        assertEquals("新手", ((Challenge) list.getItem(1)).getCategory());
        assertTrue(((Challenge) list.getItem(2)).isLoadMore());
        assertEquals("oldChallengeList", server.sent.getString("opt"));
        assertEquals(12, server.sent.getInt("user_id"));
    }
}
