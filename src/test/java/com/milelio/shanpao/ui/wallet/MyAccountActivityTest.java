package com.milelio.shanpao.ui.wallet;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet (MyAccountActivity) loads the signed-in user's balances from the server when it shows. */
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
}
