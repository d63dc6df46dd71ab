package com.milelio.shanpao.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.ui.activity.HomeActivity;
import com.milelio.shanpao.ui.activity.shanpao.CreateShanPaoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The first version's charity-run tab: its list header's "create" opens the form for a new project. */
@RunWith(RobolectricTestRunner.class)
public class FragmentShanPaoTest {

    private final TestApiServer server = new TestApiServer();
    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        ShanPaoApplication.sUserInfo = null;
        server.stop();
    }

    @Test
    public void headerOpensTheCreateForm() throws Exception {
        TestApiServer.initApp();
        server.serve("10000", "{}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        UserInfo user = new UserInfo();
        user.setUser_id(12);
        user.setUser_token("tk-12");
        ShanPaoApplication.sUserInfo = user;
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        home.findViewById(R.id.id_tab_shanpao).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(R.id.create_shanpao).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CreateShanPaoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loadMoreAfterAnErrorCodeAsksForTheSamePage() throws Exception {
        TestApiServer.initApp();
        server.serve("10000", "{}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        UserInfo user = new UserInfo();
        user.setUser_id(12);
        user.setUser_token("tk-12");
        ShanPaoApplication.sUserInfo = user;
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(R.id.id_tab_shanpao).performClick();
        TestApiServer.waitFor(() -> server.firstSent("getRunItems") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FragmentShanPao tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentShanPao) tab = (FragmentShanPao) f;
        }

        server.serve("20001", "{}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        tab.onLoadMore();
        TestApiServer.waitFor(() -> ShadowToast.showedToast(Codes.GetCode("20001")));
        server.serve("10000", "{}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        tab.onLoadMore();
        TestApiServer.waitFor(() -> server.firstSent("getRunItems") != null);

        assertEquals(1, server.firstSent("getRunItems").getInt("page"));
    }
}
