package com.milelio.shanpao.ui.charity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.ui.charity.bean.GetFundInfoItemRsp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A fund's project list asks for the fund it was opened with, lists the page and takes the fund's name as its title. */
@RunWith(RobolectricTestRunner.class)
public class CharityOrganizationsListDetailTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFundsProjectsLoadUnderTheFundsName() throws Exception {
        server.serve("10000", "{\"fund_name\":\"爱心基金\",\"perpage\":10,"
                + "\"list\":[{\"item_id\":31,\"item_name\":\"山区书屋\",\"label\":[]},{\"item_id\":32,\"item_name\":\"净水计划\",\"label\":[]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CharityOrganizationsListDetail.class)
                .putExtra("fund_id", 4).putExtra("type", 2);
        CharityOrganizationsListDetail activity =
                Robolectric.buildActivity(CharityOrganizationsListDetail.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list's first refresh

        TestApiServer.waitFor(() -> activity.mAdapter.getCount() == 2);
        assertEquals(4, server.sent.getInt("fund_id"));
        assertEquals(2, server.sent.getInt("fund_type"));
        assertEquals(32, ((GetFundInfoItemRsp) activity.mAdapter.getItem(1)).getItem_id());
        assertEquals("爱心基金", activity.getBaseTitle().getTitleTextView().getText().toString());
    }
}
