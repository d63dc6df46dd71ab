package com.milelio.shanpao.ui.equip.main.view.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.mi.MIBindingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The device hub opens on the user's bound devices as the server lists them. */
@RunWith(RobolectricTestRunner.class)
public class EquipsManageActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private EquipsManageActivity openHub() throws Exception {
        ActivityController<EquipsManageActivity> controller = Robolectric.buildActivity(EquipsManageActivity.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        EquipsManageActivity activity = controller.setup().get();
        RecyclerView list = activity.findViewById(R.id.equip_recyclerview);
        TestApiServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void hubListsTheBoundDevicesFromTheServer() throws Exception {
        server.serve("10000", "{\"list\":[{\"name\":\"咪咕手环\",\"third_type\":10,\"status\":1,\"device_name\":\"MG-01\"}]}");
        RecyclerView list = openHub().findViewById(R.id.equip_recyclerview);

        assertEquals("getDeviceCatalog", server.sent.getString("opt"));
        assertEquals(0, server.sent.getInt("type"));
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_device_name);
        assertEquals("MG-01", name.getText().toString());
    }

    @Test
    public void aTapOnADevicesNameOpensItsPage() throws Exception {
        server.serve("10000", "{\"list\":[{\"third_type\":12,\"status\":1,\"device_name\":\"佳明手表\"},"
                + "{\"third_type\":13,\"status\":1,\"device_name\":\"小米手环\"}]}");
        EquipsManageActivity activity = openHub();
        TestApiServer.layOut(activity.getWindow().getDecorView());
        RecyclerView list = activity.findViewById(R.id.equip_recyclerview);
        TestApiServer.tap(list.getChildAt(1).findViewById(R.id.tv_device_name));
        assertEquals(MIBindingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
