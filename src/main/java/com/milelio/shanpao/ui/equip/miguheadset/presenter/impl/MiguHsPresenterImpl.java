/*
 * Presenter for the headset screens that passes navigation requests to a view controller or one of
 * two models and relays Bluetooth state to the shared BtStatusChangeManager callbacks. Its
 * constructor registers two broadcast receivers, one for adapter power state and one for six
 * discovery, bond and link actions, plus an EquipManager callback that turns device connect and
 * disconnect into onBleChanged codes. The receivers reach back into this object for
 * mBtStatusChangeManager. destroy undoes the registrations and clears the context, so it must be
 * the last call; finishAll only drops the EquipManager callback.
 */
package com.milelio.shanpao.ui.equip.miguheadset.presenter.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.milelio.shanpao.ui.equip.EquipDataCallback;
import com.milelio.shanpao.ui.equip.EquipManager;
import com.milelio.shanpao.ui.equip.miguheadset.model.impl.MiguHsExplainModelImpl;
import com.milelio.shanpao.ui.equip.miguheadset.model.impl.MiguHsSettingsModelImpl;
import com.milelio.shanpao.ui.equip.miguheadset.presenter.MiguHsPresenter;
import com.milelio.shanpao.ui.equip.miguheadset.presenter.impl.utils.BtStatusChangeCallback;
import com.milelio.shanpao.ui.equip.miguheadset.presenter.impl.utils.BtStatusChangeManager;
import com.milelio.shanpao.ui.equip.miguheadset.view.MiguHeadSetViewController;
import com.milelio.shanpao.ui.equip.utils.BleConnectUtils;
import com.milelio.shanpao.ui.equip.utils.BleManager;

import java.util.Vector;

public class MiguHsPresenterImpl implements MiguHsPresenter {
    private MiguHeadSetViewController mViewController;
    private MiguHsSettingsModelImpl mSettingsModelImpl;
    private MiguHsExplainModelImpl mExplainModelImpl;
    private Context mContext;
    private EquipManager mEquipManager;
    /**
     * Package-private because both receivers read it directly; it holds the BtStatusChangeManager
     * singleton, so its callback list is shared with every other user of that instance.
     */
    BtStatusChangeManager mBtStatusChangeManager;
    private boolean mBleConnected = false;
    /**
     * Created with this before the constructor body runs; the receiver reads the presenter only
     * when a broadcast arrives, which can happen only after registration below.
     */
    private BroadcastReceiver mBleStatusReceiver = new BleStatusReceiver(this);
    private BroadcastReceiver mSystemBtStatusReceiver = new SystemBtStatusReceiver(this);
    /**
     * Of the EquipManager events only onDevStatusChanged does work; step, step frequency, battery
     * and heart-rate updates are empty.
     */
    private EquipDataCallback mEquipCallback = new EquipDataCallback() {
        @Override
        public void onStepChanged(int st, int dis) {

        }

        @Override
        public void onDevStatusChanged(int state) {
            // 0: device connected, 1: device disconnected
            switch (state) {
                // Connect sets the flag and sends onBleChanged(13) to every callback, disconnect
                // clears it and sends 12, and any other state is ignored and leaves the flag as it
                // was.
                case 0:
                    mBleConnected = true;
                    Vector<BtStatusChangeCallback> connectedCallbacks = mBtStatusChangeManager
                            .getBtStatusChangeCallbacks();
                    if (connectedCallbacks.isEmpty()) {
                        break;
                    }
                    for (BtStatusChangeCallback callback : connectedCallbacks) {
                        callback.onBleChanged(13);
                    }
                    break;
                case 1:
                    mBleConnected = false;
                    Vector<BtStatusChangeCallback> disconnectedCallbacks = mBtStatusChangeManager
                            .getBtStatusChangeCallbacks();
                    if (disconnectedCallbacks.isEmpty()) {
                        break;
                    }
                    for (BtStatusChangeCallback callback : disconnectedCallbacks) {
                        callback.onBleChanged(12);
                    }
                    break;
            }
        }

        @Override
        public void onStepFreqChanged(int level, int value) {

        }

        @Override
        public void onBatteryServiceChanged(int strvalue, int endvalue) {

        }

        @Override
        public void onStepServiceChanged(int value) {

        }

        @Override
        public void onHeartRateServiceChanged(int value) {

        }

        @Override
        public void onHeartRateChanged(int heart, int value) {

        }
    };

    @RequiresApi(api = 19)
    public MiguHsPresenterImpl(Context context, MiguHeadSetViewController viewController) {
        this.mViewController = viewController;
        this.mContext = context;
        this.mSettingsModelImpl = new MiguHsSettingsModelImpl(context, this.mViewController);
        this.mExplainModelImpl = new MiguHsExplainModelImpl(context, this.mViewController);
        // Assigned before any registerReceiver call because both receivers dereference it on the
        // first broadcast they get.
        mBtStatusChangeManager = BtStatusChangeManager.getInstance();
        // Adapter power changes go to the system receiver; the six filters below all target the
        // same BLE receiver, and each registration adds one more action it receives.
        IntentFilter filter = new IntentFilter(
                BluetoothAdapter.ACTION_STATE_CHANGED);
        mContext.registerReceiver(mSystemBtStatusReceiver, filter);
        IntentFilter mFilter = new IntentFilter(
                BluetoothDevice.ACTION_FOUND);
        mContext.registerReceiver(mBleStatusReceiver, mFilter);
        IntentFilter finishFilter = new IntentFilter(
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Uses the constructor argument rather than mContext; both are the same object here, since
        // mContext was just assigned from it.
        context.registerReceiver(mBleStatusReceiver, finishFilter);
        IntentFilter pairFilter = new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST);
        context.registerReceiver(mBleStatusReceiver, pairFilter);
        IntentFilter bondFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        mContext.registerReceiver(mBleStatusReceiver, bondFilter);
        IntentFilter connectFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        mContext.registerReceiver(mBleStatusReceiver, connectFilter);
        IntentFilter disconnectFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        mContext.registerReceiver(mBleStatusReceiver, disconnectFilter);
        // The EquipManager singleton keeps this callback until destroy or finishAll removes it.
        mEquipManager = EquipManager.getInstance();
        mEquipManager.registerEquipCallback(mEquipCallback);
    }

    @Override
    public void refreshView(View top) {
        mViewController.refreshView(top);
    }

    @Override
    public void goExplainPage(View top, int type) {
        mViewController.goExplainPage(top, type);
    }

    @Override
    public void goHeartRateTestPage(View top) {
        mSettingsModelImpl.goHeartRateTestPage(top);
    }

    @Override
    public void goStepTestPage(View top) {
        mSettingsModelImpl.goStepTestPage(top);
    }

    @Override
    public void goSettingsPage(View top, int type) {
        mViewController.goSettingsPage(top, type);
    }

    @Override
    public boolean isBluetoothOpened() {
        // getDefaultAdapter returns null on hardware without Bluetooth, which counts as not opened
        // instead of throwing.
        if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return true;
        }
        return false;
    }

    @Override
    public void updateBleAddress(String address, int thirdType) {
        // The argument order flips here: the model takes the type first, then the address.
        mSettingsModelImpl.updateBtDevInfo(thirdType, address);
    }

    @Override
    public void goProfilePage(View top) {
        mSettingsModelImpl.goProfilePage(top);
    }

    @Override
    public boolean isBleDeviceConnected(String address) {
        // True only when getConnectedDev yields 0 for this address and BleManager reports a
        // connection; the && skips BleManager when the first test fails.
        return BleConnectUtils.getConnectedDev(address) == 0 && BleManager.getInstance()
                .getBleConnectedStatus();
    }

    @Override
    public void goGuidancePage(View top) {
        mExplainModelImpl.goGuidancePage(top);
    }

    @Override
    public void goUserCarePage(View top) {
        mExplainModelImpl.goUserCarePage(top);
    }

    @Override
    public void goUserServicePage(View top) {
        mExplainModelImpl.goUserServicePage(top);
    }

    @Override
    public void goHiddenPage(View top) {
        mExplainModelImpl.goHiddenPage(top);
    }

    @Override
    public void goStatementPage(View top) {
        mExplainModelImpl.goStatementPage(top);
    }

    @Override
    public void destroy() {
        // One unregisterReceiver call removes every filter registered for that receiver, so all
        // six BLE registrations go with a single call.
        mContext.unregisterReceiver(mSystemBtStatusReceiver);
        mContext.unregisterReceiver(mBleStatusReceiver);
        mEquipManager.unregisterEquipCallback(mEquipCallback);
        // With the context cleared, a second destroy or any later use of mContext throws
        // NullPointerException.
        mContext = null;
    }

    @Override
    public void finishAll(View top) {
        // Only the EquipManager callback is dropped here; both receivers stay registered until
        // destroy runs.
        mEquipManager.unregisterEquipCallback(mEquipCallback);
        mViewController.finishAll(top);
    }
}
