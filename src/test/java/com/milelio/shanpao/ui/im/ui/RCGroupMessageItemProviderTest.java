package com.milelio.shanpao.ui.im.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.im.model.RCGroupMessage;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A run group's share or invite in a chat, shown as a bubble with its picture, title and text. */
@RunWith(RobolectricTestRunner.class)
public class RCGroupMessageItemProviderTest {

    @Test
    public void anInviteShowsItsPictureInARowThatLastShowedAShareWithout() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        RCGroupMessageItemProvider provider = new RCGroupMessageItemProvider();
        View item = provider.newView(chat, null);
        new FrameLayout(chat).addView(item);
        RCGroupMessage share = new RCGroupMessage();
        share.extra = "{\"msg_type\":3,\"title\":\"周末约跑\"}";
        provider.bindView(item, 0, share, new UIMessage(Message.obtain("run_group_9", Conversation.ConversationType.GROUP, share)));
        assertEquals(View.GONE, item.findViewById(R.id.img_icon).getVisibility());

        RCGroupMessage invite = new RCGroupMessage();
        invite.extra = "{\"msg_type\":1,\"title\":\"邀请你加入跑团\"}";
        provider.bindView(item, 1, invite, new UIMessage(Message.obtain("run_group_9", Conversation.ConversationType.GROUP, invite)));

        assertEquals(View.VISIBLE, item.findViewById(R.id.img_icon).getVisibility());
    }
}
