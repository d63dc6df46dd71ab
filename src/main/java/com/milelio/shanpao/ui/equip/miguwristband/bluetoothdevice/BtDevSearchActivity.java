package com.milelio.shanpao.ui.equip.miguwristband.bluetoothdevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.zendarel.component.base.SPBaseActivity;

import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.event.EventSportEquipBound;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Searches for the Migu wristband over Bluetooth LE and lists the devices found. Picking one
 * tells MiguBindingActivity (EventSportEquipBound, type 10, linked) its name and address and
 * closes the search.
 */
public class BtDevSearchActivity extends SPBaseActivity implements AdapterView.OnItemClickListener {

    private final List<BtDevInfo> mDevices = new ArrayList<BtDevInfo>();
    private ArrayAdapter<String> mAdapter;
    private BluetoothAdapter mBluetoothAdapter;

    private final BluetoothAdapter.LeScanCallback mScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addDevice(device);
                }
            });
        }
    };

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.sport_equip_migu_tip));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.startLeScan(mScanCallback);
        }
    }

    void addDevice(BluetoothDevice device) {
        for (BtDevInfo info : mDevices) {
            if (info.address.equals(device.getAddress())) {
                return;
            }
        }
        String name = device.getName() == null ? "" : device.getName();
        mDevices.add(new BtDevInfo(name, device.getAddress()));
        mAdapter.add(name + "\n" + device.getAddress());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BtDevInfo info = mDevices.get(position);
        EventBus.getDefault().post(new EventSportEquipBound(null, 10, info.name, info.address, true));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mScanCallback);
        }
        super.onDestroy();
    }
}
