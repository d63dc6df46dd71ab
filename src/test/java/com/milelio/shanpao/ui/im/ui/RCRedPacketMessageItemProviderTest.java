package com.milelio.shanpao.ui.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.libs.utils.base.DisplayUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.ui.im.model.RCRedPacketMessage;
import com.milelio.shanpao.ui.redbag.cash.receive.GetRedBagDialog;
import com.milelio.shanpao.ui.redbag.cash.receive.ReceivedRedBagDetailActivity;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A red packet message in a chat: shown as a bubble on the sender's side; tapped, its status is asked for; opened,
 * it is received and its detail shown.
 */
@RunWith(RobolectricTestRunner.class)
public class RCRedPacketMessageItemProviderTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        ShanPaoApplication.sUserInfo = user;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anOpenPacketIsReceivedAndItsDetailShown() throws Exception {
        // one answer serves checkstatus (status 0: can be opened) and receive
        server.serve("10000", "{\"status\":0,\"send_user_id\":7,\"send_user\":\"小明\",\"code\":\"RB7\",\"notice\":\"领到了\"}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        RCRedPacketMessageItemProvider provider = new RCRedPacketMessageItemProvider();
        View item = provider.newView(chat, null);
        RCRedPacketMessage packet = new RCRedPacketMessage();
        packet.setRedPacketCode("RB7");
        packet.setTotalCount(3);
        packet.setRedPacketFlowType(3);
        UIMessage message = new UIMessage(Message.obtain("run_group_9", Conversation.ConversationType.GROUP, packet));

        provider.onItemClick(item, 0, packet, message);
        TestApiServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GetRedBagDialog);

        assertEquals("checkstatus", server.sent.getString("opt"));
        assertEquals("RB7", server.sent.getString("code"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // more than one in the packet: everyone's luck can be looked at
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_tip).getVisibility());

        dialog.findViewById(R.id.btn_get_hongbao).performClick();
        TestApiServer.waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);

        assertEquals("receive", server.sent.getString("opt"));
        assertEquals("RB7", server.sent.getString("code"));
        assertEquals(3, server.sent.getInt("flow_type"));
        assertEquals("run_group_9", server.sent.getString("target_id"));
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(ReceivedRedBagDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("RB7", detail.getStringExtra("code"));
    }

    @Test
    public void aPacketMessageShowsAsABubble() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        RCRedPacketMessageItemProvider provider = new RCRedPacketMessageItemProvider();
        View item = provider.newView(chat, null);
        RCRedPacketMessage packet = new RCRedPacketMessage();
        packet.setRedPacketCode("RB7");

        provider.bindView(item, 0, packet, new UIMessage(Message.obtain("run_group_9", Conversation.ConversationType.GROUP, packet)));

        TextView content = (TextView) item.findViewById(R.id.tv_content);
        assertEquals("我发出的红包", content.getText().toString());
        assertEquals(DisplayUtils.dp2px(50), ((ViewGroup.MarginLayoutParams) content.getLayoutParams()).leftMargin);
    }
}
