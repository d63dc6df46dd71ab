package com.milelio.shanpao.ui.fragment.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The first version's ranking tab: it asks for the caller's share totals when it opens. */
@RunWith(RobolectricTestRunner.class)
public class FragmentRankTest {

    private final TestApiServer server = new TestApiServer();
    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        ShanPaoApplication.sUserInfo = null;
        server.stop();
    }

    @Test
    public void totalsWithASponsorButNoRunnerKeepTheTabOpen() throws Exception {
        TestApiServer.initApp();
        server.serve("10000", "{\"sponsor\":{\"sum_donation\":500,\"item_count\":2,\"release_mileage\":3000}}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        UserInfo user = new UserInfo();
        user.setUser_id(12);
        user.setUser_token("tk-12");
        ShanPaoApplication.sUserInfo = user;
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        home.findViewById(R.id.id_tab_find).performClick();
        TestApiServer.waitFor(() -> ShadowToast.showedToast("数据链接异常"));

        assertTrue(ShadowToast.showedToast("数据链接异常"));
        assertFalse(home.isFinishing());
    }
}
