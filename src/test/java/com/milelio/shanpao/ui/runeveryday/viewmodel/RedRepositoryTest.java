package com.milelio.shanpao.ui.runeveryday.viewmodel;

import static org.junit.Assert.assertEquals;

import com.milelio.shanpao.ui.runeveryday.bean.RankMeBean;
import cn.zendarel.component.network.TestApiServer;

import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.body.SPResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Run every day: the user's own place in the friends' ranking is fetched into the view model. */
@RunWith(RobolectricTestRunner.class)
public class RedRepositoryTest {

    private TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SPResponse<RankMeBean> friendTotalMe(boolean contactsAllowed) throws Exception {
        server.serve("10000", "{\"user_id\":9,\"user_name\":\"跑者\",\"total_racking\":4,\"max_continuous_day\":12}");
        final NetworkLiveData<SPResponse<RankMeBean>> data = RedRepository.getInstance().getmRedViewModel().getRankFriendTotalMeList();
        data.setValue(null);
        RedRepository.getInstance().getRankFriendTotalMeData(contactsAllowed);
        TestApiServer.waitFor(() -> data.getValue() != null);
        return data.getValue();
    }

    @Test
    public void friendRankJoinsTheContactsOnlyWhenAllowed() throws Exception {
        SPResponse<RankMeBean> answer = friendTotalMe(true);
        assertEquals("userDynamicService", server.sent.getString("cmd"));
        assertEquals("getInfo", server.sent.getString("opt"));
        assertEquals(1, server.sent.getInt("info_rank_type"));
        assertEquals(2, server.sent.getInt("info_rank_time"));
        assertEquals(1, server.sent.getInt("join_contacts"));
        assertEquals("跑者", answer.data.user_name);
        assertEquals(4L, answer.data.total_racking);
        assertEquals(12L, answer.data.max_continuous_day);
        TestApiServer first = server;
        server = new TestApiServer();
        try {
            friendTotalMe(false);
        } finally {
            first.stop();
        }
        assertEquals(0, server.sent.getInt("join_contacts"));
    }
}
