package com.milelio.shanpao.ui.activity.my;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.model.response.ShanPaoDetailResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Editing a published charity run item. */
@RunWith(RobolectricTestRunner.class)
public class EditShanPaoItemTest {

    private final TestApiServer server = new TestApiServer();

    @After
    public void tearDown() {
        server.stop();
    }

    /** Changing only the title sends the item's own exchange and donation rates, the ones the screen shows. */
    @Test
    public void aTitleOnlyEditKeepsTheItemsRates() throws Exception {
        TestApiServer.initApp();
        Context app = RuntimeEnvironment.getApplication();
        ShanPaoDetailResponse item = new ShanPaoDetailResponse();
        item.setItem_id(5);
        item.title = "Old title";
        item.is_open = 1;
        item.setExchange_rate_id(2);
        item.exchange_rate = 200;
        item.setDonation_rate_id(12);
        item.donation_rate = 20;
        item.sponsor = "Sponsor";
        item.setTelephone("13800000000");
        server.serve("10000", "{}");
        // The start (InitializeUtils) hands the server address to the old screens' Request.
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        EditShanPaoItem screen = Robolectric.buildActivity(EditShanPaoItem.class,
                new Intent(app, EditShanPaoItem.class).putExtra("edit_bean", item)).setup().get();

        // The old user table has no mapping in this build, so the signed-in user is given to the screen here.
        UserInfo user = new UserInfo();
        user.setUser_id(7);
        user.setUser_token("token");
        ReflectionHelpers.setField(screen, "userInfo", user);

        ((EditText) screen.findViewById(R.id.title)).setText("New title");
        screen.findViewById(R.id.submit).performClick();
        TestApiServer.waitFor(() -> server.firstSent("changeItemMsg") != null);
        JSONObject sent = server.firstSent("changeItemMsg");
        assertEquals("New title", sent.getString("title"));
        assertEquals(2, sent.getInt("exchange_rate_id"));
        assertEquals(12, sent.getInt("donation_rate_id"));
    }
}
