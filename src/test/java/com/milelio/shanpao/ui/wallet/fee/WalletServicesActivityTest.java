package com.milelio.shanpao.ui.wallet.fee;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet's phone fee page, opened with no extras. */
@RunWith(RobolectricTestRunner.class)
public class WalletServicesActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(12, "tk-12");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theHeaderShowsTheBalanceAndTodaysReturnedFee() throws Exception {
        // One answer serves the balance and the buttons requests alike.
        server.serve("10000", "{\"phone\":\"13800000000\",\"year_total_bills\":12000,\"day_total_bills\":150}");
        WalletServicesActivity activity = Robolectric.buildActivity(WalletServicesActivity.class).setup().get();
        TestApiServer.layOut(activity.getWindow().getDecorView());
        TextView remain = activity.findViewById(R.id.tv_remain_phone_fee);
        TestApiServer.waitFor(() -> remain.getText().length() > 0);

        assertEquals("120.00", remain.getText().toString());
        assertEquals("1.50", ((TextView) activity.findViewById(R.id.tv_today_phone_fee)).getText().toString());
    }
}
