package com.milelio.shanpao.ui.challenge;

import static org.junit.Assert.assertEquals;

import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.ui.challenge.bean.Challenge;
import com.milelio.shanpao.ui.challenge.bean.ChallengeListBean;
import com.milelio.shanpao.ui.challenge.bean.ChallengeListReq;
import com.milelio.shanpao.ui.challenge.bean.PassedChallenge;
import com.milelio.shanpao.ui.challenge.bean.PassedChallengeReq;
import cn.zendarel.component.network.TestApiServer;

import cn.zendarel.component.network.NetworkConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The challenge tab's lists as ChallengeFragment asks for them: current challenges by category, then passed ones by page. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeListLoadTest {

    private final TestApiServer server = new TestApiServer();
    private volatile Object loaded;

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Collects the answer; a subclass names the bean type, as the screens' callbacks do. */
    private abstract class Collect<T> extends ResCallBack<T> {
        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            loaded = "failure " + statusCode;
        }

        @Override
        public void onSuccess(T bean, String result) {
            loaded = bean;
        }

        @Override
        public void onErrCode(String errCode, String responseString) {
            loaded = errCode;
        }
    }

    private Object post(Object request, ResCallBack<?> callBack) throws Exception {
        // The start (InitializeUtils) hands the server address to the old screens' Request.
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        Request.post(RuntimeEnvironment.getApplication(), request, callBack);
        TestApiServer.waitFor(() -> loaded != null);
        return loaded;
    }

    @Test
    public void currentChallengesComeGroupedByCategory() throws Exception {
        server.serve("10000", "{\"my_challenge_list\":[{\"challenge_id\":7,\"title\":\"十公里\",\"activity_status\":1}],"
                + "\"cate_challenge_list\":[{\"category_id\":2,\"category\":\"新手\","
                + "\"challenge_list\":[{\"challenge_id\":8,\"title\":\"五公里\",\"join_num\":120}]}]}");
        ChallengeListReq req = new ChallengeListReq();
        req.setCmd("Challenge");
        req.setOpt("challengeList");
        req.setUser_id(5);
        ChallengeListBean list = (ChallengeListBean) post(req, new Collect<ChallengeListBean>() { });

        assertEquals("challengeList", server.sent.getString("opt"));
        assertEquals(5, server.sent.getInt("user_id"));
        assertEquals("十公里", list.getMy_challenge_list().get(0).getTitle());
        assertEquals(Challenge.STATUS_ING, list.getMy_challenge_list().get(0).getActivity_status());
        assertEquals("新手", list.getCate_challenge_list().get(0).getCategory());
        assertEquals(120L, list.getCate_challenge_list().get(0).getChallenge_list().get(0).getJoin_num());
    }

    @Test
    public void passedChallengesComePageByPage() throws Exception {
        server.serve("10000", "{\"count\":25,\"page\":1,\"list\":[{\"challenge_id\":3,\"title\":\"春季挑战\"}]}");
        PassedChallengeReq req = new PassedChallengeReq();
        req.setCmd("Challenge");
        req.setOpt("oldChallengeList");
        req.setPage(1);
        req.setPerpage(10);
        PassedChallenge page = (PassedChallenge) post(req, new Collect<PassedChallenge>() { });

        assertEquals(1, server.sent.getInt("page"));
        assertEquals(10, server.sent.getInt("perpage"));
        assertEquals(25, page.getCount());
        assertEquals(1, page.getPage());
        assertEquals("春季挑战", page.getList().get(0).getTitle());
    }
}
