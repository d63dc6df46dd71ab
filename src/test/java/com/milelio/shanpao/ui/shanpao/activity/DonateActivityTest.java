package com.milelio.shanpao.ui.shanpao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.bean.PayArgument;
import com.milelio.shanpao.ui.wallet.change.ChooseModeOfPayActivity;
import com.milelio.shanpao.ui.wallet.change.WalletPayActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Donating: picking an amount and tapping "donate now" orders the donation and opens the choice of payment;
 * paid from the wallet balance, the password and the pay screen's 确定 post the pay request. Donating kilometres
 * picks a distance by its word.
 */
@RunWith(RobolectricTestRunner.class)
public class DonateActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(12);
        user.setUser_token("tk-12");
        ShanPaoApplication.sUserInfo = user;
    }

    @After
    public void tearDown() {
        ShanPaoApplication.sUserInfo = null;
        server.stop();
    }

    /** The view on the screen whose text is this word. */
    private static View withWord(Activity activity, String word) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, word, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (word.equals(((TextView) view).getText().toString())) return view;
        }
        throw new AssertionError("no " + word + " on the screen");
    }

    @Test
    public void aChosenAmountIsOrderedAndGoesToPayment() throws Exception {
        server.serve("10000", "{\"total_fee\":9900,\"out_trade_no\":\"T-881\"}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        // As DonateItemDetailActivity opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DonateActivity.class)
                .putExtra("donated_item_id", 9)
                .putExtra("donated_item_name", "山区饮水")
                .putExtra("fromWhere", "DonateItemDetailActivity");
        DonateActivity activity = Robolectric.buildActivity(DonateActivity.class, intent).setup().get();

        withWord(activity, "199元").performClick();
        withWord(activity, "99元").performClick();
        assertFalse(((RadioButton) withWord(activity, "199元")).isChecked());
        withWord(activity, "立即捐赠").performClick();
        TestApiServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals("donation", server.sent.getString("opt"));
        assertEquals(9900, server.sent.getInt("total_fee"));
        assertEquals(9, server.sent.getInt("donated_item_id"));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseModeOfPayActivity.class.getName(), pay.getComponent().getClassName());
        PayArgument argument = pay.getParcelableExtra("pay_argument");
        assertEquals("T-881", argument.getTrade_no());
        assertEquals("山区饮水", argument.getTitle());
    }

    @Test
    public void aDonationIsPaidFromTheWalletBalance() throws Exception {
        ShanPaoApplication.sUserInfo.setIs_set_deal(1);
        // one answer serves the donation order and the wallet's pre-pay
        server.serve("10000", "{\"total_fee\":9900,\"out_trade_no\":\"T-881\",\"pay_money\":9900,\"sign\":\"S-1\"}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DonateActivity.class)
                .putExtra("donated_item_id", 9)
                .putExtra("donated_item_name", "山区饮水")
                .putExtra("fromWhere", "DonateItemDetailActivity");
        DonateActivity donate = Robolectric.buildActivity(DonateActivity.class, intent).setup().get();
        donate.findViewById(R.id.radio_btn_two).performClick();
        donate.findViewById(R.id.donate_now).performClick();
        TestApiServer.waitFor(() -> shadowOf(donate).peekNextStartedActivity() != null);
        ChooseModeOfPayActivity choose = Robolectric.buildActivity(ChooseModeOfPayActivity.class,
                shadowOf(donate).getNextStartedActivity()).setup().get();

        choose.findViewById(R.id.relative_wallet).performClick();
        TestApiServer.waitFor(() -> shadowOf(choose).peekNextStartedActivity() != null);
        assertEquals("walletMakepay", server.sent.getString("opt"));
        Intent payIntent = shadowOf(choose).getNextStartedActivity();
        assertEquals(WalletPayActivity.class.getName(), payIntent.getComponent().getClassName());
        WalletPayActivity pay = Robolectric.buildActivity(WalletPayActivity.class, payIntent).setup().get();

        ((TextView) pay.findViewById(R.id.gpv_normal)).setText("123456");
        ArrayList<View> submit = new ArrayList<>();
        pay.getWindow().getDecorView().findViewsWithText(submit, "确定", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, submit.size());
        submit.get(0).performClick();
        TestApiServer.waitFor(() -> server.firstSent("unifyWalletPay") != null);

        JSONObject payment = server.firstSent("unifyWalletPay");
        assertEquals("unifyWalletPay", payment.getString("opt"));
        assertEquals("T-881", payment.getString("out_trade_no"));
        assertEquals("123456", payment.getString("pay_pwd"));
        assertEquals(9900, payment.getLong("pay_money"));
    }

    @Test
    public void anOtherAmountTakesOnlyItsNumberAndIsOrdered() throws Exception {
        server.serve("10000", "{\"total_fee\":550,\"out_trade_no\":\"T-882\"}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        Activity item = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toDonationActivity(item, 9, "山区饮水");
        DonateActivity activity = Robolectric.buildActivity(DonateActivity.class,
                shadowOf(item).getNextStartedActivity()).setup().get();
        EditText other = activity.findViewById(R.id.donate_other);
        assertEquals("其他金额（元）", other.getHint().toString());

        other.append("5.5元");
        assertEquals("5.5", other.getText().toString());
        withWord(activity, "立即捐赠").performClick();
        TestApiServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(550, server.sent.getInt("total_fee"));
    }

    /** Opens the kilometres' donation as a run record does, with 25 km to give at 10 fen a km. */
    private DonateDistanceActivity openDonateDistance() throws Exception {
        server.serve("10000", "{\"available_mileage\":25000,\"exchange_rate\":10}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        Activity record = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toDonationDistance(record);
        DonateDistanceActivity activity = Robolectric.buildActivity(DonateDistanceActivity.class,
                shadowOf(record).getNextStartedActivity()).setup().get();
        TextView info = activity.findViewById(R.id.oof_donate_info);
        TestApiServer.waitFor(() -> info.getText().length() > 0);
        return activity;
    }

    @Test
    public void kilometresAreChosenByTheirWordsAndGoOnWithTheNextStep() throws Exception {
        DonateDistanceActivity activity = openDonateDistance();
        assertEquals("里程(公里)", ((EditText) activity.findViewById(R.id.donate_other)).getHint().toString());
        assertTrue(withWord(activity, "5公里").isEnabled());
        assertFalse(withWord(activity, "30公里").isEnabled());

        withWord(activity, "10公里").performClick();
        withWord(activity, "下一步").performClick();
        Intent items = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseItemActivity.class.getName(), items.getComponent().getClassName());
        assertEquals(10000, items.getIntExtra("donate_mileage", 0));
    }


    @Test
    public void otherKilometresTakeOnlyTheirDigitsAndGoOnWithTheNextStep() throws Exception {
        DonateDistanceActivity activity = openDonateDistance();
        EditText other = activity.findViewById(R.id.donate_other);
        TestApiServer.tap(other);
        for (int key : new int[] {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5}) {
            activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("15", other.getText().toString());

        TestApiServer.tap(withWord(activity, "下一步"));
        assertEquals(15000, shadowOf(activity).getNextStartedActivity().getIntExtra("donate_mileage", 0));
    }

    @Test
    public void kilometresTypedWhenTheTotalDidNotLoadGoNowhere() throws Exception {
        server.serve("10001", "{}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        Activity record = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toDonationDistance(record);
        DonateDistanceActivity activity = Robolectric.buildActivity(DonateDistanceActivity.class,
                shadowOf(record).getNextStartedActivity()).setup().get();
        TestApiServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        ((EditText) activity.findViewById(R.id.donate_other)).append("12");
        withWord(activity, "下一步").performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anItemTickedAgainIsNoLongerTheOneDonatedTo() throws Exception {
        DonateDistanceActivity distance = openDonateDistance();
        withWord(distance, "10公里").performClick();
        withWord(distance, "下一步").performClick();
        server.serve("10000", "{\"count\":1,\"donate_item_list\":[{\"item_id\":5,\"item_name\":\"山区饮水\"}]}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        ChooseItemActivity items = Robolectric.buildActivity(ChooseItemActivity.class,
                shadowOf(distance).getNextStartedActivity()).setup().get();
        TestApiServer.waitFor(() -> items.findViewById(R.id.oof_welfare_checkbox) != null);

        CheckBox tick = items.findViewById(R.id.oof_welfare_checkbox);
        TestApiServer.tap(tick);
        TestApiServer.tap(tick);
        assertFalse(tick.isChecked());
        TestApiServer.tap(withWord(items, "我要捐赠"));
        assertEquals("请选择捐赠项目", ShadowToast.getTextOfLatestToast());
        assertNull(server.firstSent("doDonate"));
    }
}
