package com.milelio.shanpao.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import cn.zendarel.component.communication.user.entity.UserInfo;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.first.LoginingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old fragments' base: a reply saying the login has expired sends the user to login. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /** The least fragment on the base; it shows nothing of its own. */
    public static class PlainFragment extends BaseFragment {
        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void bindListener() {
        }
    }

    @After
    public void tearDown() {
        ShanPaoApplication.sUserInfo = null;
    }

    @Test
    public void expiredLoginAfterTheFragmentLeftOpensLogin() {
        UserInfo user = new UserInfo();
        user.setUser_id(12);
        user.setUser_token("tk-12");
        ShanPaoApplication.sUserInfo = user;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlainFragment fragment = new PlainFragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "plain").commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();

        Message reply = Message.obtain();
        reply.what = 0;
        reply.obj = "{\"result\":\"201009\",\"data\":{}}";
        fragment.handlerMsg(reply);

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(host.isFinishing());
    }
}
