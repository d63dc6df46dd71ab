package com.milelio.shanpao.ui.person.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.person.contact2_8.MyFriendsActivity;
import com.milelio.shanpao.ui.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Me tab shows the signed-in user, then their follow counts from the server; its setting row opens settings,
 * its follow and fans counts the friends lists. A visitor sees the login entry and is asked to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentMy2Test {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(12);
        user.setUser_token("tk-12");
        user.setNick_name("晨跑者");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTabShowsTheUserAndTheirCounts() throws Exception {
        // One answer serves the person-info and the fans-info requests alike.
        server.serve("10000", "{\"follow_num\":3,\"fans_num\":8,\"dynamic_num\":5,\"miguBi\":40}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentMy2 tab = new FragmentMy2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView fans = tab.getView().findViewById(R.id.tv_fans_num);

        assertEquals("晨跑者", ((TextView) tab.getView().findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals(host.getString(R.string.user_id, "12"),
                ((TextView) tab.getView().findViewById(R.id.tv_user_id)).getText().toString());
        String expected = host.getString(R.string.people_fans_number, "8");
        TestApiServer.waitFor(() -> expected.contentEquals(fans.getText()));
        assertEquals(expected, fans.getText().toString());
        assertEquals(12, server.sent.getInt("user_id"));

        tab.getView().findViewById(R.id.mi_setting).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        fans.performClick();
        Intent lists = shadowOf(host).getNextStartedActivity();
        assertEquals(MyFriendsActivity.class.getName(), lists.getComponent().getClassName());
        assertEquals(12, lists.getIntExtra("other_friend_id", 0));
        assertEquals(0, lists.getIntExtra("friends_type", -1));
        assertEquals(2, lists.getIntExtra("current_item", 0));
        tab.getView().findViewById(R.id.tv_follow_num).performClick();
        assertEquals(1, shadowOf(host).getNextStartedActivity().getIntExtra("current_item", 0));
    }

    @Test
    public void aVisitorSeesTheLoginEntryAndIsAskedToLogIn() throws Exception {
        server.serve("10000", "{\"follow_num\":0,\"fans_num\":0,\"dynamic_num\":0}");
        SPService.getUserService().setVisitorLocal();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentMy2 tab = new FragmentMy2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        assertEquals(host.getString(R.string.un_login_login_now),
                ((TextView) tab.getView().findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.tv_user_id).getVisibility());
        tab.getView().findViewById(R.id.mi_my_account).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
