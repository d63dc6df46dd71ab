package com.veltedor.lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import com.veltedor.lib.bluetooth.BluetoothLeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The wristband host service looks for the saved wristband and arms its reconnect timer. */
@RunWith(RobolectricTestRunner.class)
public class HostMonitorTest {

    private static final String BAND = "00:11:22:33:44:55";

    private BluetoothAdapter adapter;
    private HostMonitor monitor;

    @Before
    public void setUp() {
        SPConfig.init((Application) RuntimeEnvironment.getApplication(), "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    @After
    public void tearDown() {
        if (monitor != null) {
            monitor.stopTimer();
        }
    }

    private static void saveBand(String address) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Address", Context.MODE_PRIVATE)
                .edit().putString("address", address).commit();
    }

    private BluetoothAdapter.LeScanCallback onlyScan() {
        assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());
        return shadowOf(adapter).getLeScanCallbacks().iterator().next();
    }

    @Test
    public void scansForTheSavedBandUntilItIsSeen() {
        saveBand(BAND);
        monitor = Robolectric.setupService(HostMonitor.class);
        BluetoothAdapter.LeScanCallback scan = onlyScan();

        scan.onLeScan(adapter.getRemoteDevice("66:77:88:99:AA:BB"), -60, new byte[0]);
        assertTrue(monitor.scanning);

        scan.onLeScan(adapter.getRemoteDevice(BAND), -60, new byte[0]);
        assertFalse(monitor.scanning);
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void withoutSavedBandNothingIsScanned() {
        saveBand("");
        monitor = Robolectric.setupService(HostMonitor.class);
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        assertFalse(monitor.scanning);
    }

    @Test
    public void bluetoothSwitchedOnStartsAFreshScan() {
        saveBand(BAND);
        monitor = Robolectric.setupService(HostMonitor.class);
        onlyScan().onLeScan(adapter.getRemoteDevice(BAND), -60, new byte[0]);
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BluetoothLeService.blueSwitch);

        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BluetoothLeService.blueSwitch);
        assertTrue(HostMonitor.btLinkerUtils.getReconnectFlag());
        onlyScan();
        assertTrue(monitor.scanning);
    }

    @Test
    public void destroyStopsTheScanAndTheBluetoothReceiver() {
        saveBand(BAND);
        ServiceController<HostMonitor> controller = Robolectric.buildService(HostMonitor.class).create();
        monitor = controller.get();
        onlyScan();

        controller.destroy();
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.getBroadcastReceiver() instanceof BluetoothStateReceiver));
    }
}
