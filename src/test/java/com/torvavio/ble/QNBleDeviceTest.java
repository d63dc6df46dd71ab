package com.torvavio.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A scale's model is kept in a file of its own, found again by the scale's MAC address. */
@RunWith(RobolectricTestRunner.class)
public class QNBleDeviceTest {

    private static QNBleDevice device(String mac) {
        return new QNBleDevice("QN-Scale", BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac));
    }

    @Test
    public void savedModelIsLoadedForTheSameScaleOnly() {
        Context context = RuntimeEnvironment.getApplication();
        QNBleDevice scale = device("AA:BB:CC:DD:EE:01");
        scale.saveModel(context);
        assertNull(device("AA:BB:CC:DD:EE:01").getModelPath(context));

        scale.modelPath = "qn-model-7";
        scale.saveModel(context);

        QNBleDevice again = device("AA:BB:CC:DD:EE:01");
        again.loadModel(context);
        assertEquals("qn-model-7", again.modelPath);

        QNBleDevice other = device("AA:BB:CC:DD:EE:02");
        other.loadModel(context);
        assertNull(other.modelPath);
    }

    @Test
    public void scalesAreTheSameWhenTheirMacsAre() {
        assertTrue(device("AA:BB:CC:DD:EE:01").equals(device("AA:BB:CC:DD:EE:01")));
        assertFalse(device("AA:BB:CC:DD:EE:01").equals(device("AA:BB:CC:DD:EE:02")));
        assertFalse(device("AA:BB:CC:DD:EE:01").equals("AA:BB:CC:DD:EE:01"));
    }
}
