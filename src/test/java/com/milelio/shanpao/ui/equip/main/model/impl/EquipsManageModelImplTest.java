package com.milelio.shanpao.ui.equip.main.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.ui.equip.main.presenter.IEquipsManageModelListener;
import com.milelio.shanpao.ui.equip.main.presenter.impl.EquipConfigDataItem;
import com.milelio.shanpao.ui.equip.main.presenter.impl.EquipTypeConfigDataItem;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The device hub asks the server for the user's devices and lists what it answers. */
@RunWith(RobolectricTestRunner.class)
public class EquipsManageModelImplTest {

    private final TestApiServer server = new TestApiServer();
    private ArrayList<EquipConfigDataItem> listed;
    private int listedType = -1;
    private int listedEquipType = -1;
    private int loading;

    private final IEquipsManageModelListener listener = new IEquipsManageModelListener() {
        @Override
        public void showLoading() {
            loading++;
        }

        @Override
        public void dismissLoading() {
            loading--;
        }

        @Override
        public void setAllTypeAndHotList(ArrayList<EquipTypeConfigDataItem> all, ArrayList<EquipConfigDataItem> hot, int type) {
        }

        @Override
        public void setEquipList(ArrayList<EquipConfigDataItem> list, int type, int equipType) {
            listed = list;
            listedType = type;
            listedEquipType = equipType;
        }
    };

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void boundDevicesFromTheServerAreListed() throws Exception {
        server.serve("10000", "{\"list\":[{\"name\":\"咪咕手环\",\"third_type\":10,\"status\":1,\"device_name\":\"MG-01\"},"
                + "{\"name\":\"颂拓\",\"third_type\":9,\"status\":0}]}");
        new EquipsManageModelImpl(RuntimeEnvironment.getApplication(), listener).requestEquipConfigData(1, 3);
        waitUntilDone();

        assertEquals("deviceInfoService", server.sent.getString("cmd"));
        assertEquals("getDeviceCatalog", server.sent.getString("opt"));
        assertEquals(1, server.sent.getInt("type"));
        assertEquals(3, server.sent.getInt("classify_type"));
        assertEquals(2, listed.size());
        assertEquals("咪咕手环", listed.get(0).name);
        assertEquals(1, listed.get(0).status);
        assertEquals(10, listed.get(0).third_type);
        assertEquals(9, listed.get(1).third_type);
        assertEquals(1, listedType);
        assertEquals(3, listedEquipType);
    }

    @Test
    public void emptyListOrErrorCodeLeavesTheListAlone() throws Exception {
        server.serve("10000", "{\"list\":[]}");
        new EquipsManageModelImpl(RuntimeEnvironment.getApplication(), listener).requestEquipConfigData(1, 3);
        waitUntilDone();
        assertNull(listed);

        server.serve("601001", "{}");
        new EquipsManageModelImpl(RuntimeEnvironment.getApplication(), listener).requestEquipConfigData(1, 3);
        waitUntilDone();
        assertNull(listed);
        assertEquals(0, loading);
    }

    /** Runs the main looper until the request has come back (at most 5 s). */
    private void waitUntilDone() throws Exception {
        for (int i = 0; i < 250 && (server.sent == null || loading != 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

}
