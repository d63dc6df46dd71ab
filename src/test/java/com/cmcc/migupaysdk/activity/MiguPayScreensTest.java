package com.cmcc.migupaysdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import app.pay.ui.PayConfig;
import app.pay.ui.ResourceLookup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 支付SDK各页（按名字查资源）：支付结果的重试规则，资产管理、安全管理、充值卡充值、银行卡页的标题与按钮 */
@RunWith(RobolectricTestRunner.class)
public class MiguPayScreensTest {

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity activity, String id) {
        return ((TextView) activity.findViewById(ResourceLookup.getId(activity, id))).getText().toString();
    }

    private static Intent result(String code, int times) {
        return new Intent(RuntimeEnvironment.getApplication(), MiguPayResultActivity.class)
                .putExtra("returnCode", code).putExtra("returnMsg", "咪咕币余额不足").putExtra("times", times);
    }

    @Test
    public void payResultOffersRetryUntilTheThirdFailure() {
        MiguPayResultActivity ok = start(MiguPayResultActivity.class, result("0000", 0));
        assertEquals("支付成功", text(ok, "migu_money_pay_result_tv"));
        assertEquals(View.GONE, ok.findViewById(ResourceLookup.getId(ok, "union_pay_btn_submit")).getVisibility());

        MiguPayResultActivity again = start(MiguPayResultActivity.class, result("S002", 0));
        assertEquals("咪咕币余额不足", text(again, "migu_money_pay_result_tv"));
        assertEquals("重新支付", text(again, "union_pay_btn_submit"));
        assertEquals(View.VISIBLE, again.findViewById(ResourceLookup.getId(again, "migu_pay_other_method_tv")).getVisibility());

        MiguPayResultActivity third = start(MiguPayResultActivity.class, result("S002", 2));
        assertEquals("其他支付方式", text(third, "union_pay_btn_submit"));
        assertEquals(View.GONE, third.findViewById(ResourceLookup.getId(third, "migu_pay_other_method_tv")).getVisibility());
    }

    /** A swipe from the left edge across half the screen. */
    private static void swipeFromEdge(Activity activity) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 5 + activity.getWindow().getDecorView().getWidth() / 2, 300, 0));
    }

    private static boolean secure(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    /** The base's hooks, and the screens that turn them off: swipe-back, closing on back, the security check. */
    @Test
    public void screensTurnOffTheHooksOfTheirBase() {
        Intent assetsIntent = new Intent(RuntimeEnvironment.getApplication(), AssetsManageActivity.class);
        AssetsManageActivity assets = start(AssetsManageActivity.class, assetsIntent);
        assertTrue(secure(assets));
        swipeFromEdge(assets);
        assertTrue(assets.isFinishing());

        MiguPayResultActivity result = start(MiguPayResultActivity.class, result("S002", 0));
        swipeFromEdge(result);
        assertFalse(result.isFinishing());

        RechargeByReadCardActivity readCard = start(RechargeByReadCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeByReadCardActivity.class));
        readCard.onBackPressed();
        assertFalse(readCard.isFinishing());
        AssetsManageActivity other = start(AssetsManageActivity.class, assetsIntent);
        other.onBackPressed();
        assertTrue(other.isFinishing());

        MiguMoneyPayActivity keyboard = start(MiguMoneyPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MiguMoneyPayActivity.class));
        assertFalse(secure(keyboard));
    }

    @Test
    public void assetsSafetyCardRechargeAndBankCardScreensOpen() {
        AssetsManageActivity assets = start(AssetsManageActivity.class, new Intent(RuntimeEnvironment.getApplication(), AssetsManageActivity.class));
        assertEquals("资产管理", text(assets, "union_pay_title_name_tv"));
        MiguMoneySafeManageActivity safe = start(MiguMoneySafeManageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MiguMoneySafeManageActivity.class));
        assertEquals("安全管理", text(safe, "union_pay_title_name_tv"));
        RechargeByCardActivity card = start(RechargeByCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), RechargeByCardActivity.class));
        assertEquals("充值卡充值", text(card, "union_pay_title_name_tv"));
        assertEquals("确认充值", text(card, "union_pay_btn_submit"));
        UnionPayActivity union = start(UnionPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), UnionPayActivity.class)
                .putExtra("idValue", "13800000000"));
        assertEquals("银行卡支付", text(union, "union_pay_title_name_tv"));
        assertEquals("绑定银行卡", text(union, "bind_bank_card_btn"));
    }

    /** 充值卡面额与充值金额只收整数：带小数点的输入不算金额，提交不可点，页面不崩溃 */
    @Test
    public void rechargeAmountsWithADecimalPointAreNoAmount() {
        RechargeByCardActivity card = start(RechargeByCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), RechargeByCardActivity.class));
        TextView value = (TextView) card.findViewById(ResourceLookup.getId(card, "union_pay_et_recharge_card_value"));
        value.setText("5");
        assertEquals("550", text(card, "union_pay_tv_recharge_num_actual"));
        value.setText("5.5");
        assertEquals("0", text(card, "union_pay_tv_recharge_num_actual"));

        ChooseRechargeNumActivity choose = start(ChooseRechargeNumActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChooseRechargeNumActivity.class));
        TextView fee = (TextView) choose.findViewById(ResourceLookup.getId(choose, "union_pay_et_recharge_fee"));
        View submit = choose.findViewById(ResourceLookup.getId(choose, "union_pay_btn_submit"));
        fee.setText("5");
        assertEquals("550咪咕币", text(choose, "union_pay_tv_recharge_num"));
        assertTrue(submit.isEnabled());
        fee.setText("5.5");
        assertEquals("", text(choose, "union_pay_tv_recharge_num"));
        assertFalse(submit.isEnabled());
    }

    /** 未开通页与第三方账户页再收到新的 intent 时，按新的银行代码显示 */
    @Test
    public void signScreensShowTheBankOfANewIntent() {
        Intent bank = new Intent(RuntimeEnvironment.getApplication(), NotSignedActivity.class)
                .putExtra("bankCode", "0A").putExtra("idValue", "13800000000");
        NotSignedActivity notSigned = Robolectric.buildActivity(NotSignedActivity.class, bank).setup()
                .newIntent(new Intent(bank).putExtra("bankCode", "YLXY").putExtra("idValue", "13900000000")).get();
        assertEquals(notSigned.getString(ResourceLookup.getStringId(notSigned, "union_pay_migu_credit")),
                text(notSigned, "union_pay_title_name_tv"));
        assertEquals("13900000000", NotSignedActivity.getIdValue(notSigned));

        Intent ali = new Intent(RuntimeEnvironment.getApplication(), ThirdpartyAssetManageActivity.class)
                .putExtra("bankCode", "AP").putExtra("contractNo", "C1");
        ThirdpartyAssetManageActivity thirdparty = Robolectric.buildActivity(ThirdpartyAssetManageActivity.class, ali)
                .setup().newIntent(new Intent(ali).putExtra("bankCode", "WX")).get();
        assertEquals(thirdparty.getString(ResourceLookup.getStringId(thirdparty, "union_pay_title_bind_wechat")),
                text(thirdparty, "union_pay_title_name_tv"));
    }

    /** Paying 19.99 in migu coins asks for 1999 coins; back asks before the cashier closes. */
    @Test
    public void cashierAsksForTheWholeCoinCountAndConfirmsBack() {
        PayConfig.getInstance().payAmount = "19.99";
        String busiData = "{\"propertyList\":[{\"propertyName\":\"migumoney\",\"discount\":1}],"
                + "\"defaultPaymentNum\":1,\"idValue\":\"13800000000\",\"passwdIsExist\":0,\"type\":2,\"miguBalance\":5000}";
        UnionPayCashierActivity cashier = start(UnionPayCashierActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnionPayCashierActivity.class)
                        .putExtra("requestJson", busiData).putExtra("type", "pay"));
        ListView list = cashier.findViewById(ResourceLookup.getId(cashier, "union_pay_cashier_show_lv"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent pay = shadowOf(cashier).getNextStartedActivity();
        assertEquals(MiguMoneyPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1999", pay.getStringExtra("miguCount"));

        cashier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        cashier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(cashier.isFinishing());
    }
}
