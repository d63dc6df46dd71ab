package com.milelio.shanpao.ui.redbag.cash.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.model.bean.PayArgument;
import com.milelio.shanpao.model.response.PayVerticalResponseBean;
import com.milelio.shanpao.ui.im.model.RCRedPacketMessage;
import com.milelio.shanpao.ui.wallet.change.ChooseModeOfPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sending a red packet: the distance the receivers must run is chosen from the distance buttons; a packet is
 * created, paid, confirmed with the paid order and handed on with its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributeRedBagActivityTest {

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
    public void theFirstDistanceIsPresetAndTheTipNamesTheChosenOne() {
        DistributeRedBagActivity activity = Robolectric.buildActivity(DistributeRedBagActivity.class).setup().get();
        RadioGroup distances = activity.findViewById(R.id.rg_licheng);
        TextView tip = activity.findViewById(R.id.tv_tip_hongbao_money);
        RadioButton first = (RadioButton) distances.getChildAt(0);
        assertTrue(first.isChecked());
        assertEquals("跑满" + first.getText() + "就可以拿到红包里的钱", tip.getText().toString());

        RadioButton second = (RadioButton) distances.getChildAt(1);
        second.performClick();

        assertEquals("跑满" + second.getText() + "就可以拿到红包里的钱", tip.getText().toString());
    }

    @Test
    public void aCreatedPacketIsPaidThenConfirmedWithTheCreatesOrderAndHandedOn() throws Exception {
        server.serve("10000", "{\"code\":\"RB7\",\"out_trade_no\":\"T7\",\"total_fee\":300}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        DistributeRedBagActivity activity = Robolectric.buildActivity(DistributeRedBagActivity.class,
                new Intent().putExtra("hongbaoType", DistributeRedBagActivity.REDBAG_NORMAL).putExtra("flow_type", 3)
                        .putExtra("group_id", 9)).setup().get();
        ((EditText) activity.findViewById(R.id.et_hongbao_num)).setText("3");
        ((EditText) activity.findViewById(R.id.et_hongbao_jine)).setText("1");

        activity.findViewById(R.id.btn_saiqian).performClick();
        TestApiServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals("create", server.sent.getString("opt"));
        assertEquals(3, server.sent.getInt("num"));
        assertEquals(100, server.sent.getInt("amount"));
        assertEquals(9, server.sent.getInt("group_id"));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseModeOfPayActivity.class.getName(), pay.getComponent().getClassName());
        PayArgument argument = pay.getParcelableExtra("pay_argument");
        assertEquals("T7", argument.getTrade_no());
        assertEquals(300, argument.getTotal_fee());

        // the pay screens verify the order and say so; the server first refuses the confirmation
        PayVerticalResponseBean afterPay = new PayVerticalResponseBean();
        afterPay.setOut_trade_no(argument.getTrade_no());
        server.serve("20001", "{}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        activity.sendBroadcast(new Intent("vertify_module").putExtra("after_pay", afterPay));
        TestApiServer.waitFor(() -> server.sent != null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("payRequest", server.sent.getString("opt"));
        assertEquals("T7", server.sent.getString("out_trade_no"));
        assertNull(shadowOf(activity).peekNextStartedActivity());

        server.serve("10000", "{\"id\":5,\"code\":\"RB7\",\"type\":1,\"num\":3,\"left_num\":3,\"amount\":300}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        activity.sendBroadcast(new Intent("vertify_module").putExtra("after_pay", afterPay));
        TestApiServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // payRequest confirmed the order, then the packet's detail was asked for by the create's code
        assertEquals("detail", server.sent.getString("opt"));
        assertEquals("RB7", server.sent.getString("code"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendRedBagActivity.class.getName(), next.getComponent().getClassName());
        RCRedPacketMessage message = next.getParcelableExtra("rcMessage");
        assertEquals("RB7", message.getRedPacketCode());
        assertEquals(3, message.getTotalCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAmountWithCentsIsShownAndCreatedToTheCent() throws Exception {
        server.serve("10000", "{\"code\":\"RB8\",\"out_trade_no\":\"T8\",\"total_fee\":210}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        DistributeRedBagActivity activity = Robolectric.buildActivity(DistributeRedBagActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_hongbao_num)).setText("1");
        ((EditText) activity.findViewById(R.id.et_hongbao_jine)).setText("2.10");

        assertEquals("2.10", ((TextView) activity.findViewById(R.id.cft_hongbao_money)).getText().toString());
        activity.findViewById(R.id.btn_saiqian).performClick();
        TestApiServer.waitFor(() -> server.sent != null);

        assertEquals(210, server.sent.getInt("amount"));
    }

    @Test
    public void eachFieldStandsBesideItsOwnWord() {
        DistributeRedBagActivity activity = Robolectric.buildActivity(DistributeRedBagActivity.class).setup().get();
        TestApiServer.layOut(activity.getWindow().getDecorView());
        EditText count = activity.findViewById(R.id.et_hongbao_num);
        EditText amount = activity.findViewById(R.id.et_hongbao_jine);
        TestApiServer.tap(amount);

        assertTrue(amount.isFocused());
        assertEquals("单个金额", ((TextView) ((ViewGroup) amount.getParent()).getChildAt(0)).getText().toString());
        assertEquals("红包个数", ((TextView) ((ViewGroup) count.getParent()).getChildAt(0)).getText().toString());
    }

    @Test
    public void theRulesPictureOpensTheRules() {
        DistributeRedBagActivity activity = Robolectric.buildActivity(DistributeRedBagActivity.class).setup().get();
        TestApiServer.layOut(activity.getWindow().getDecorView());
        TestApiServer.tap(activity.findViewById(R.id.iv_rule));

        assertEquals(MyWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
