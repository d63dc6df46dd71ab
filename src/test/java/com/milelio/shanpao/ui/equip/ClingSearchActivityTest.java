package com.milelio.shanpao.ui.equip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.weltezo.ble.service.BLEService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Band search: the heart-rate bands found (names starting "HR1") are handed to the result list. */
@RunWith(RobolectricTestRunner.class)
public class ClingSearchActivityTest {

    @Before
    public void setUp() {
        ShanPaoApplication.mDeviceList.clear();
    }

    private static BluetoothDevice device(String address, String name) {
        BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(d).setName(name);
        return d;
    }

    @Test
    public void foundBandsAreListedOnTheResultScreen() {
        ClingSearchActivity search = Robolectric.buildActivity(ClingSearchActivity.class,
                new Intent().putExtra("type", "guanzhong")).setup().get();
        search.onDeviceChanged(device("00:11:22:33:44:55", "HR1-0455"));
        search.onDeviceChanged(device("66:77:88:99:AA:BB", "Headset"));
        search.onScanStoped();

        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ClingSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(search.isFinishing());

        ClingSearchResultActivity result = Robolectric.buildActivity(ClingSearchResultActivity.class, next).setup().get();
        ListView list = (ListView) result.findViewById(R.id.scan_result_list);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("HR1-0455", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("00:11:22:33:44:55", ((TextView) row.findViewById(R.id.tv_mac)).getText().toString());
    }

    @Test
    public void leavingTheWeltezoSearchReleasesItsReceiverAndService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BLEService.class),
                Robolectric.setupService(BLEService.class).onBind(null));
        int receivers = shadowOf(app).getRegisteredReceivers().size();

        Robolectric.buildActivity(ClingSearchActivity.class, new Intent().putExtra("type", "weltezo")).setup().destroy();
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
