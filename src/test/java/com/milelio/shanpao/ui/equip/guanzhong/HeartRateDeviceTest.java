package com.milelio.shanpao.ui.equip.guanzhong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanriren.deviceService.DeviceService;
import com.lanriren.deviceService.IDeviceCommand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The guanzhong band's notifications reach the band screens' listener decoded. */
@RunWith(RobolectricTestRunner.class)
public class HeartRateDeviceTest {

    private final List<String> heard = new ArrayList<>();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        HeartRateDevice device = new HeartRateDevice(context);
        device.setListener(new IBandListener() {
            public void onConnectionStatus(boolean connected, String info) { heard.add("connected " + connected); }
            public void onSyncTimeSuccess() { heard.add("synced"); }
            public void onGetBandVersion(String bandVersion) { heard.add("version " + bandVersion); }
            public void onGetBandBattery(int power) { heard.add("battery " + power); }
            public void onGetBandData(int stepCount, float kcal, float disc) { heard.add(stepCount + " " + kcal + " " + disc); }
            public void onGetDaySportInfo(String sportInfoJson) { heard.add(sportInfoJson); }
            public void onGetDayHeartRates(String heartRatesJson) { heard.add(heartRatesJson); }
            public void onGetCurHeartRate(int curHeartRate) { heard.add("rate " + curHeartRate); }
            public void onGetStaticHeartRate(int staticHeartRate) { heard.add("static " + staticHeartRate); }
            public void onGetWarningHeartRate(int warningHeartRate) { heard.add("warning " + warningHeartRate); }
            public void onDeviceChanged(BluetoothDevice device) { heard.add("device"); }
            public void onScanStoped() { heard.add("scan stopped"); }
        });
    }

    private void receive(int... bytes) {
        byte[] data = new byte[16];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        Intent intent = new Intent(DeviceService.ACTION_CHARACTERISTIC_CHANGED);
        intent.putExtra(DeviceService.EXTRA_DEVICE_ADDRESS, "00:11:22:33:44:55");
        intent.putExtra(DeviceService.EXTRA_SERVICE_UUID, HeartRateDevice.SERVICE＿UUID);
        intent.putExtra(DeviceService.EXTRA_CHARACTERISTIC_UUID, HeartRateDevice.READ＿UUID);
        intent.putExtra(DeviceService.EXTRA_VALUE, data);
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void realTimeStepsAreReportedWithCaloriesAndDistanceInHundredths() {
        // steps 0x001234, calories 0x003039 (123.45), distance 0x03d090 (2500.00)
        receive(0x09, 0x00, 0x12, 0x34, 0, 0, 0, 0x00, 0x30, 0x39, 0x03, 0xd0, 0x90);

        assertEquals("[4660 123.45 2500.0]", heard.toString());
    }

    @Test
    public void replyOpcodesReachTheirCallbacks() {
        receive(0x69, 72);
        receive(0x13, 88);
        receive(0x68, 0x00, 150);
        receive(0x68, 0x00, 0x00);
        receive(0x27, 'V', '1', '.', '0', '2');

        assertEquals("[rate 72, battery 88, warning 150, version V1.02]", heard.toString());
    }

    @Test
    public void reminderSettingsAreSentWithTheirChecksum() {
        List<byte[]> sent = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, DeviceService.class), new IDeviceCommand.Stub() {
                    public void scanDevices(String[] serviceUuids, int period) {}
                    public void stopDeviceScan() {}
                    public void connectDevice(String address, int period) {}
                    public void disconnectDevice(String address) {}
                    public int getConnectionState(String address) { return 0; }
                    public void discoverServices(String address) {}
                    public void setCharacteristicNotification(String a, String s, String c, boolean enable) {}
                    public void writeCharacteristicByteArray(String a, String s, String c, byte[] value) { sent.add(value); }
                });
        HeartRateDevice device = new HeartRateDevice(context);
        shadowOf(Looper.getMainLooper()).idle();

        device.setANCS(1, 0, 0, 0, 0);

        assertEquals(1, sent.size());
        assertEquals(16, sent.get(0).length);
        assertEquals(0x61, sent.get(0)[15]);
    }

    @Test
    public void dayHeartRatesAreReportedOnceTheLastRecordIsComplete() {
        receive(0x6b, 0xf0, 0x16, 0x12, 0x15, 1);
        receive(0x6b, 0xaa, 1, 0x08, 0x00, 0x00, 0x08, 0x30, 0x00, 1);
        assertTrue(heard.isEmpty());

        receive(0x6b, 0xa0, 1, 70, 71, 72, 73, 74, 75, 80, 81, 82, 83, 84, 85);

        assertEquals(1, heard.size());
        assertTrue(heard.get(0), heard.get(0).contains("\"precedesHeartRates\":[70,71,72,73,74,75]"));
        assertTrue(heard.get(0), heard.get(0).contains("\"followsHeartRates\":[80,81,82,83,84,85]"));
    }
}
