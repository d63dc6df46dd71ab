package com.milelio.shanpao.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.wallet.coupons.CouponsListActivity;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.activity.MyCreditCardActivity;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.activity.MyGuangdaDetailActivity;
import com.milelio.shanpao.ui.wallet.welfare.activity.MyWelfareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The wallet (MyAccountActivity) loads the signed-in user's balances from the server when it shows; each
 * row shows its value and opens its screen; the card and call-cost screens it opens show their controls' words
 * and readable tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(12);
        user.setUser_token("tk-12");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theBalancesShowWhatTheServerHolds() throws Exception {
        server.serve("10000", "{\"callCash\":3.5,\"callCashShow\":1,\"miguBi\":40,\"voucherRest\":6,\"voucherShow\":0,"
                + "\"bankCardNum\":0}");
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        TextView callCosts = activity.findViewById(R.id.pic_val_tips_val1);

        TestApiServer.waitFor(() -> callCosts.getText().toString().endsWith("3.50"));
        assertEquals(activity.getString(R.string.fragment_my2_rmb_para) + "3.50", callCosts.getText().toString());
        assertEquals("6", ((TextView) activity.findViewById(R.id.pic_val_tips_val2)).getText().toString());
        assertEquals("40", ((TextView) activity.findViewById(R.id.pic_val_tips_val3)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.call_cash_red_dot).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.card_red_dot).getVisibility());
        assertEquals(12, server.sent.getInt("user_id"));
    }

    @Test
    public void eachRowHoldsItsValueAndOpensItsScreen() throws Exception {
        // One answer serves the balances, the welfare and the treasure requests alike.
        server.serve("10000", "{\"callCash\":2.5,\"miguBi\":40,\"voucherRest\":6,\"bankCardNum\":2,"
                + "\"list\":[{\"BAG_TYPE\":1,\"BAG_COUNT\":4},{\"BAG_TYPE\":2,\"BAG_COUNT\":9}],\"unpack_num\":7}");
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        TextView redPackets = activity.findViewById(R.id.my_account_red_packages_num);
        TextView treasure = activity.findViewById(R.id.my_account_treasure_num);
        TextView creditCard = activity.findViewById(R.id.my_account_credit_card_status);
        TestApiServer.waitFor(() -> "4".contentEquals(redPackets.getText()) && "7".contentEquals(treasure.getText())
                && creditCard.getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.fragment_my2_bound_one_creditcard), creditCard.getText().toString());
        int[][] rowsAndValues = {{R.id.pic_val_tips_first, R.id.pic_val_tips_val1}, {R.id.pic_val_tips_second, R.id.pic_val_tips_val2},
                {R.id.pic_val_tips_third, R.id.pic_val_tips_val3}, {R.id.my_account_welfare_redpackage, R.id.my_account_red_packages_num},
                {R.id.my_account_welfare_treasure, R.id.my_account_treasure_num}, {R.id.my_account_credit_card, R.id.my_account_credit_card_status}};
        for (int[] rowAndValue : rowsAndValues) {
            View row = activity.findViewById(rowAndValue[0]);
            assertTrue(row.getHeight() > 0);
            assertSame(row, activity.findViewById(rowAndValue[1]).getParent());
        }

        assertEquals(MyCallActivity.class.getName(), tap(activity, R.id.pic_val_tips_first).getComponent().getClassName());
        assertEquals(CouponsListActivity.class.getName(), tap(activity, R.id.pic_val_tips_second).getComponent().getClassName());
        assertEquals(MyWelfareActivity.class.getName(), tap(activity, R.id.my_account_welfare).getComponent().getClassName());
        assertEquals(activity.getString(R.string.my_account_red_packages),
                tap(activity, R.id.my_account_welfare_redpackage).getStringExtra("welfare_tab_key"));
        assertEquals(activity.getString(R.string.my_account_treasure),
                tap(activity, R.id.my_account_welfare_treasure).getStringExtra("welfare_tab_key"));
        assertEquals(MyCreditCardActivity.class.getName(), tap(activity, R.id.my_account_credit_card).getComponent().getClassName());
    }

    @Test
    public void theCardScreensBindUnbindAndApplyCarryTheirWords() throws Exception {
        server.serve("10000", "{\"creditCardList\":[{\"status\":4},{\"status\":1}]}");
        MyAccountActivity wallet = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        MyCreditCardActivity card = Robolectric.buildActivity(MyCreditCardActivity.class,
                tap(wallet, R.id.my_account_credit_card)).setup().get();
        TextView bind = card.findViewById(R.id.btn_my_have_guangda_migu_card);
        TextView unbind = card.findViewById(R.id.btn_my_unbind_guangda_migu_card);
        TextView apply = card.findViewById(R.id.btn_my_applyfor_guangda_migu_card);
        assertEquals("绑定联名卡", bind.getText().toString());
        assertEquals("解绑联名卡", unbind.getText().toString());
        assertEquals("申请联名卡", apply.getText().toString());

        bind.performClick();
        assertEquals(MyGuangdaDetailActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        unbind.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_my_credit_unbound_comfirm));
        apply.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_my_account_apply_golden_card));
    }

    @Test
    public void theJointCardShowsOnlyItsStatesControlsAndUnbindsOnlyABoundCard() throws Exception {
        server.serve("10000", "{\"everBrightBankList\":[{\"status\":4}]}");
        MyAccountActivity wallet = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        ActivityController<MyCreditCardActivity> opened = Robolectric.buildActivity(MyCreditCardActivity.class,
                tap(wallet, R.id.my_account_credit_card)).setup().visible();
        MyCreditCardActivity card = opened.get();
        TextView status = card.findViewById(R.id.tv_my_credit_card_status);
        TestApiServer.waitFor(() -> "联名卡未绑定".contentEquals(status.getText()));
        TestApiServer.layOut(card.getWindow().getDecorView());
        int[] apply = {R.id.btn_my_have_guangda_migu_card, R.id.btn_my_applyfor_guangda_migu_card};
        int[] bound = {R.id.btn_my_unbind_guangda_migu_card, R.id.tv_details_guangda_migu_card, R.id.tv_my_account_credit_date,
                R.id.iv_my_credit_calendar, R.id.pic_val_tips_val1, R.id.pic_val_tips_val2, R.id.pic_val_tips_val3};
        for (int id : apply) assertTrue(card.findViewById(id).isShown());
        for (int id : bound) assertFalse(card.findViewById(id).isShown());

        // Bound on the detail page: back on this screen, it shows the bound card's figures and unbinds it.
        server.serve("10000", "{\"everBrightBankList\":[{\"status\":1,\"card_grade\":\"金卡\",\"phone\":\"13800000000\","
                + "\"user_code\":\"6688\"}]}");
        opened.pause().resume();
        TestApiServer.waitFor(() -> "联名卡已绑定".contentEquals(status.getText()));
        TestApiServer.layOut(card.getWindow().getDecorView());
        for (int id : apply) assertFalse(card.findViewById(id).isShown());
        for (int id : bound) assertTrue(card.findViewById(id).isShown());
        TestApiServer.tap(card.findViewById(R.id.btn_my_unbind_guangda_migu_card));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestApiServer.layOut(dialog);
        TestApiServer.tap(dialog.findViewById(R.id.btn_my_credit_unbound_comfirm));
        TestApiServer.waitFor(() -> server.firstSent("giveUpBind") != null);
        assertEquals("13800000000", server.firstSent("giveUpBind").getString("phone"));
    }

    @Test
    public void theCallCostTilesReadAndTellOpenFromSoldOut() throws Exception {
        server.serve("10000", "{\"call_cash\":\"30\",\"list\":[{\"cash_grade\":\"10\",\"surplus_num\":120,\"is_exchange\":1},"
                + "{\"cash_grade\":\"20\",\"surplus_num\":0,\"is_exchange\":1}]}");
        MyAccountActivity wallet = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        MyCallActivity calls = Robolectric.buildActivity(MyCallActivity.class, tap(wallet, R.id.pic_val_tips_first)).setup().get();
        RecyclerView tiles = calls.findViewById(R.id.ry_limit);
        TestApiServer.waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 2);
        View root = calls.getWindow().getDecorView();
        TestApiServer.layOut(root);

        int[] grounds = new int[2];
        for (int i = 0; i < 2; i++) {
            View tile = tiles.getChildAt(i);
            grounds[i] = ((BitmapDrawable) tile.getBackground()).getBitmap().getPixel(12, 12);
            for (int text : new int[] {R.id.tv_money, R.id.tv_explain}) {
                assertTrue(contrast(((TextView) tile.findViewById(text)).getCurrentTextColor(), grounds[i]) >= 2.5);
            }
        }
        assertNotEquals(grounds[0], grounds[1]);
    }

    /** The contrast of a text colour, laid over its ground, with that ground. */
    private static double contrast(int text, int ground) {
        float a = Color.alpha(text) / 255f;
        float laid = Color.luminance(Color.rgb((int) (Color.red(text) * a + Color.red(ground) * (1 - a)),
                (int) (Color.green(text) * a + Color.green(ground) * (1 - a)), (int) (Color.blue(text) * a + Color.blue(ground) * (1 - a))));
        float under = Color.luminance(ground);
        return (Math.max(laid, under) + 0.05) / (Math.min(laid, under) + 0.05);
    }

    private static Intent tap(MyAccountActivity activity, int row) {
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
