package com.xm.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.xm.newproject.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The wristband SDK's demo screen searches for wristbands that advertise the wristband service. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** a 128-bit service UUID list holding 000001fe-3c17-d293-8e48-14fe2e4da212 */
    private static final byte[] WRISTBAND_ADVERTISEMENT = {17, 0x07,
            0x12, (byte) 0xa2, 0x4d, 0x2e, (byte) 0xfe, 0x14, 0x48, (byte) 0x8e,
            (byte) 0x93, (byte) 0xd2, 0x17, 0x3c, (byte) 0xfe, 0x01, 0x00, 0x00};
    /** the heart rate service only */
    private static final byte[] OTHER_ADVERTISEMENT = {3, 0x03, 0x0d, 0x18};

    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    @Test
    public void searchKeepsOnlyWristbandsForTheConnectButton() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.button_init).performClick();
        activity.findViewById(R.id.button_startsearch).performClick();

        BluetoothAdapter.LeScanCallback callback = shadowOf(adapter).getLeScanCallbacks().iterator().next();
        BluetoothDevice other = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        BluetoothDevice wristband = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01");
        callback.onLeScan(other, -60, OTHER_ADVERTISEMENT);
        assertNull(activity.mdevice);
        callback.onLeScan(wristband, -50, WRISTBAND_ADVERTISEMENT);
        callback.onLeScan(wristband, -50, WRISTBAND_ADVERTISEMENT);
        assertNull(activity.mdevice);

        // the search window (10 s) ends and the devices found are handed to the screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(wristband, activity.mdevice);
        assertEquals(0, shadowOf(adapter).getLeScanCallbacks().size());
    }
}
