package com.milelio.shanpao.ui.equip.miguheadphone.view.frame;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.EquipDataCallback;
import com.milelio.shanpao.ui.equip.EquipManager;
import com.milelio.shanpao.ui.equip.miguheadphone.MiguHPEvent;
import com.milelio.shanpao.ui.equip.miguheadphone.view.MiguHPView;
import com.milelio.shanpao.ui.equip.utils.BleManager;
import com.milelio.shanpao.ui.equip.utils.JabraBleData;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 搜索耳机帧：扫描名称含设备名的蓝牙设备，点击连接；连接成功后保存设备名并切换到已绑定帧
 */
public class MiguHPSearchingFrame extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context mContext;
    private MiguHPView mView;
    private String mEquipTip;
    private TextView mStateText;
    private ListView mDeviceList;
    private LinearLayout mReSearchLayout;
    private Button mReSearch;
    private List<BluetoothDevice> mDevices = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    private BroadcastReceiver mSearchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null && !TextUtils.isEmpty(device.getName()) && device.getName().contains(mEquipTip)
                        && !mDevices.contains(device)) {
                    mDevices.add(device);
                    mAdapter.add(device.getName());
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                if (mDevices.isEmpty()) {
                    mStateText.setText(R.string.jabra_unconnect_tips);
                    mReSearchLayout.setVisibility(VISIBLE);
                }
            }
        }
    };

    /**
     * 连接成功：0 连接，1 断开
     */
    private EquipDataCallback mEquipCallback = new EquipDataCallback() {
        @Override
        public void onDevStatusChanged(int state) {
            if (state == 0) {
                SharedPreferencesUtils.saveSharedPreferences(mContext, BleManager.HEART_RATE_EQUIP_NAME, mEquipTip);
                EventBus.getDefault().post(new MiguHPEvent(MiguHPEvent.MIGU_HEAD_PHONE_EVENT_BOUND, MiguHPSearchingFrame.this));
            } else if (state == 1) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        mStateText.setText(R.string.jabra_unconnect_tips);
                        mReSearchLayout.setVisibility(VISIBLE);
                    }
                });
            }
        }

        @Override
        public void onHeartRateChanged(int equipType, int heartRate) {
        }

        @Override
        public void onHeartRateServiceChanged(int state) {
        }

        @Override
        public void onBatteryServiceChanged(int state, int value) {
        }

        @Override
        public void onStepServiceChanged(int state) {
        }

        @Override
        public void onStepChanged(int state, int step) {
        }

        @Override
        public void onStepFreqChanged(int state, int step) {
        }
    };

    public MiguHPSearchingFrame(Context context, MiguHPView view) {
        super(context);
        this.mContext = context;
        this.mView = view;
        this.mEquipTip = context.getResources().getString(R.string.sport_equip_jabra_tip);
        inflate(context, R.layout.layout_headphone_searching, this);
        mStateText = (TextView) findViewById(R.id.hp_searching_text);
        mDeviceList = (ListView) findViewById(R.id.hp_device_list);
        mReSearchLayout = (LinearLayout) findViewById(R.id.hp_re_search_layout);
        mReSearch = (Button) findViewById(R.id.hp_re_search);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mDeviceList.setAdapter(mAdapter);
        mDeviceList.setOnItemClickListener(this);
        mReSearch.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        mContext.registerReceiver(mSearchReceiver, filter);
        EquipManager.getInstance().registerEquipCallback(mEquipCallback);
        startSearch();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        mContext.unregisterReceiver(mSearchReceiver);
        EquipManager.getInstance().unregisterEquipCallback(mEquipCallback);
    }

    private void startSearch() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            mView.openBluetooth();
            return;
        }
        mDevices.clear();
        mAdapter.clear();
        mReSearchLayout.setVisibility(GONE);
        mStateText.setText(R.string.hp_searching);
        adapter.startDiscovery();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hp_re_search) {
            startSearch();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // 连接前停止扫描
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        mStateText.setText(R.string.hp_connecting);
        JabraBleData.getInstance().setBtDevice(mDevices.get(position));
        JabraBleData.getInstance().reDirectConnect();
    }
}
