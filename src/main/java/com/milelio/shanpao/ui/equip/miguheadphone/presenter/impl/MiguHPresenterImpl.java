package com.milelio.shanpao.ui.equip.miguheadphone.presenter.impl;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.milelio.shanpao.ui.equip.miguheadphone.presenter.MiguHPresenter;
import com.milelio.shanpao.ui.equip.miguheadphone.view.MiguHPView;
import com.milelio.shanpao.ui.equip.utils.JabraBleData;

/**
 * 耳机页面Presenter：检查并开启蓝牙，监听蓝牙开关，选择已绑定帧或搜索帧
 */
public class MiguHPresenterImpl implements MiguHPresenter {
    private Context mContext;
    private MiguHPView mView;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 蓝牙开关状态：开启后显示设备帧，关闭后退出页面
     */
    private BroadcastReceiver mBtStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mView == null) {
                return;
            }
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                mView.startDetailFrame();
            } else if (state == BluetoothAdapter.STATE_OFF) {
                mView.onFinish();
            }
        }
    };

    private Runnable mDetailTask = new Runnable() {
        @Override
        public void run() {
            if (mView != null) {
                mView.startDetailFrame();
            }
        }
    };

    /**
     * @param view 页面（Activity），同时作为注册广播的Context
     */
    public <V extends Context & MiguHPView> MiguHPresenterImpl(V view) {
        this.mContext = view;
        this.mView = view;
    }

    @Override
    public void getAndOpenBle() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // BLE needs API 18
        if (adapter == null || Build.VERSION.SDK_INT < 18) {
            mView.showNoFrame();
            return;
        }
        mContext.registerReceiver(mBtStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        if (adapter.isEnabled()) {
            // The page builds its views after this call, so the frame is chosen on the next turn.
            mHandler.post(mDetailTask);
        } else {
            mView.openBluetooth();
        }
    }

    @Override
    public void chooseFrame(String equipName, String equipTip) {
        if (equipTip.equals(equipName) && JabraBleData.getInstance().getBleConnectedStatus()) {
            mView.showBoundFrame();
        } else {
            mView.showSearchingFrame();
        }
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mDetailTask);
        try {
            mContext.unregisterReceiver(mBtStateReceiver);
        } catch (IllegalArgumentException e) {
            // not registered: the phone has no BLE
        }
        mView = null;
        mContext = null;
    }
}
