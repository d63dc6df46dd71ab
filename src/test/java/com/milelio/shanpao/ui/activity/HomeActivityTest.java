package com.milelio.shanpao.ui.activity;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.ui.fragment.main.FragmentHome;
import com.milelio.shanpao.ui.fragment.main.FragmentMy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The first version's home screen: it opens on the home tab, and the bottom bar switches to the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final TestApiServer server = new TestApiServer();
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestApiServer.initApp();
        server.serve("10000", "{}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        UserInfo user = new UserInfo();
        user.setUser_id(12);
        user.setUser_token("tk-12");
        ShanPaoApplication.sUserInfo = user;
    }

    @After
    public void tearDown() {
        // Destroying clears MainFragmentManager's single instance for the next test's HomeActivity.
        controller.destroy();
        ShanPaoApplication.sUserInfo = null;
        server.stop();
    }

    @Test
    public void opensOnHomeAndTheTabBarSwitchesTabs() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof FragmentHome);

        activity.findViewById(R.id.id_tab_my).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        boolean myShown = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMy && f.isAdded() && !f.isHidden()) myShown = true;
            if (f instanceof FragmentHome) assertTrue(f.isHidden());
        }
        assertTrue(myShown);
    }
}
