package com.milelio.shanpao.ui.wallet.welfare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My welfare (MyWelfareActivity), opened from the wallet's welfare row (no extras): the red packet tab. */
@RunWith(RobolectricTestRunner.class)
public class MyWelfareActivityTest {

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
    public void theOpenDialogOffersToTakeThePrizeNowOnItsOwnBackground() throws Exception {
        // One answer serves the welfare, the bound phone and the rule requests alike.
        server.serve("10000", "{\"phone\":\"13800000000\",\"bag_type\":1,\"bag_count\":4,"
                + "\"config_list\":[{\"consumAccount\":3},{\"consumAccount\":10}]}");
        MyWelfareActivity activity = Robolectric.buildActivity(MyWelfareActivity.class).setup().get();

        // Until the bound phone arrives, the open button asks to bind a phone instead.
        TestApiServer.waitFor(() -> {
            activity.findViewById(R.id.btn_my_welfare_open).performClick();
            return ShadowDialog.getLatestDialog().findViewById(R.id.win_at_once) != null;
        });
        Dialog open = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.my_account_win_get_now),
                ((TextView) open.findViewById(R.id.win_at_once)).getText().toString());
        ViewGroup content = open.findViewById(android.R.id.content);
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void anOpenTheServerRefusesShowsTheMissDialog() throws Exception {
        server.serve("10000", "{\"phone\":\"13800000000\",\"bag_type\":1,\"bag_count\":4,"
                + "\"config_list\":[{\"consumAccount\":3}]}");
        MyWelfareActivity activity = Robolectric.buildActivity(MyWelfareActivity.class).setup().get();
        TestApiServer.waitFor(() -> {
            activity.findViewById(R.id.btn_my_welfare_open).performClick();
            return ShadowDialog.getLatestDialog().findViewById(R.id.win_at_once) != null;
        });

        server.serve("40001", "{}");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_my_welfare_open_single).performClick();
        TestApiServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_my_un_got_welfare_close) != null);
        Dialog miss = ShadowDialog.getLatestDialog();
        assertTrue(miss.findViewById(R.id.iv_my_un_got_welfare_close) != null && miss.isShowing());
    }
}
