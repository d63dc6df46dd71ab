package com.milelio.shanpao.ui.equip.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The heart-rate service finds which headset is connected, remembers it and listens to it. */
@RunWith(RobolectricTestRunner.class)
public class BleManagerServiceTest {

    private Application app;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SPConfig.init(app, "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        SharedPreferencesUtils.saveSharedPreferences(app, BleManager.HEART_RATE_EQUIP_NAME, "");
    }

    private void connectGatt(String name) {
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName(name);
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
    }

    private String rememberedHeadset() {
        return SharedPreferencesUtils.getSharedPreferences(app, BleManager.HEART_RATE_EQUIP_NAME, "");
    }

    @Test
    public void connectedJabraHeadsetIsRememberedAndListenedTo() {
        connectGatt("Jabra Elite Sport");
        Robolectric.setupService(BleManagerService.class);
        assertEquals("Jabra", rememberedHeadset());
        assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());
    }

    @Test
    public void scoscheBeltIsFoundWhenNoJabraIsConnected() {
        connectGatt("Scosche Rhythm+");
        Robolectric.setupService(BleManagerService.class);
        assertEquals("Scosche", rememberedHeadset());
    }

    @Test
    public void withoutHeadsetNothingIsRemembered() {
        connectGatt("Some Watch");
        BleManagerService service = Robolectric.setupService(BleManagerService.class);
        IBleManagerService binder = (IBleManagerService) service.onBind(null);
        assertEquals(BleConnectUtils.JABRA_IS_MIGU, binder.getHeadSetType());
        assertEquals("", rememberedHeadset());
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }
}
