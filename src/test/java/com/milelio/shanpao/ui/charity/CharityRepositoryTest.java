package com.milelio.shanpao.ui.charity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.milelio.shanpao.ui.charity.bean.GetUserDonateRsp;
import cn.zendarel.component.network.TestApiServer;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.communication.SPService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Charity: the user's donations are fetched page by page into the view model; a visitor asks for none. */
@RunWith(RobolectricTestRunner.class)
public class CharityRepositoryTest {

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
    public void aSignedInUsersDonationsArriveInTheViewModel() throws Exception {
        UserInfo user = new UserInfo();
        user.setUser_id(31);
        user.setUser_token("tk");
        user.setLocal_tag(0);
        SPService.getUserService().saveUserInfo(user);
        server.serve("10000", "{\"total\":1,\"page\":2,\"perpage\":20,"
                + "\"item_list\":[{\"item_id\":5,\"item_name\":\"植树\",\"donated_value\":3000}]}");
        CharityRepository repository = new CharityRepository();
        final NetworkLiveData<SPResponse<GetUserDonateRsp>> data = repository.getCharityViewModel().getObservableCharity();
        repository.getCharityData(2);
        TestApiServer.waitFor(() -> data.getValue() != null);

        assertEquals("welfareUser", server.sent.getString("cmd"));
        assertEquals("getUserDonate", server.sent.getString("opt"));
        assertEquals(2, server.sent.getInt("page"));
        assertEquals(20, server.sent.getInt("perpage"));
        assertEquals(31, server.sent.getInt("user_id"));
        GetUserDonateRsp answer = data.getValue().data;
        assertEquals(1, answer.getList().size());
        assertEquals("植树", answer.getList().get(0).getItem_name());
        assertEquals(3000, answer.getList().get(0).getDonated_value());
    }

    @Test
    public void aVisitorSendsNoRequest() throws Exception {
        SPService.getUserService().setVisitorLocal();
        server.serve("10000", "{\"total\":0}");
        CharityRepository repository = new CharityRepository();
        repository.getCharityData(1);
        Thread.sleep(500);
        TestApiServer.waitFor(() -> true);

        assertNull(server.sent);
        assertNull(repository.getCharityViewModel().getObservableCharity().getValue());
    }
}
