package com.milelio.shanpao.ui.im.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;

import io.rong.imkit.fragment.ConversationFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A run group's chat: the group's rong:// link opens the conversation screen on that group's conversation. */
@RunWith(RobolectricTestRunner.class)
public class RIM_ConversationActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        user.setRim_token("rim-42");
        SPService.getUserService().saveUserInfo(user);
    }

    @Test
    public void groupChatOpensTheGroupsConversation() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toGroupChat(host, 42, "晨跑团");
        Intent chat = shadowOf(host).getNextStartedActivity();
        ResolveInfo handler = host.getPackageManager().resolveActivity(chat, 0);
        assertEquals(RIM_ConversationActivity.class.getName(), handler.activityInfo.name);

        ActivityController<RIM_ConversationActivity> controller = Robolectric.buildActivity(RIM_ConversationActivity.class, chat);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        RIM_ConversationActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("晨跑团", activity.getBaseTitle().getTitleTextView().getText().toString());
        ConversationFragment fragment = (ConversationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.conversation);
        assertEquals("run_group_42", fragment.getUri().getQueryParameter("targetId"));
        assertEquals("group", fragment.getUri().getLastPathSegment());
    }

    @Test
    public void anotherGroupsChatOpenedOnTheRunningScreenShowsThatGroup() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toGroupChat(host, 42, "晨跑团");
        ActivityController<RIM_ConversationActivity> controller = Robolectric.buildActivity(RIM_ConversationActivity.class,
                shadowOf(host).getNextStartedActivity());
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        RIM_ConversationActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        GoTo.toGroupChat(host, 43, "夜跑团");
        controller.newIntent(shadowOf(host).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("夜跑团", activity.getBaseTitle().getTitleTextView().getText().toString());
        ConversationFragment fragment = (ConversationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.conversation);
        assertEquals("run_group_43", fragment.getUri().getQueryParameter("targetId"));
    }
}
