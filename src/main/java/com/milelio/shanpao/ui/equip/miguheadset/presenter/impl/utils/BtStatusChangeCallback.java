/*
 * Declares the integer event codes, 0 through 13, that Bluetooth status listeners receive: adapter
 * power states, classic Bluetooth actions such as ACL links, discovery, pairing and bonding, and
 * BLE connects and disconnects. It also declares the three listener methods, which carry a code
 * alone or with the device it concerns.
 */
package com.milelio.shanpao.ui.equip.miguheadset.presenter.impl.utils;

import android.bluetooth.BluetoothDevice;

public interface BtStatusChangeCallback {
    int SYSTEM_BT_STATE_OFF = 0;
    int SYSTEM_BT_STATE_TURNING_OFF = 1;
    int SYSTEM_BT_STATE_ON = 2;
    int SYSTEM_BT_STATE_TURNING_ON = 3;
    int CLASSIC_ACTION_ACL_CONNECTED = 4;
    int CLASSIC_ACTION_ACL_DISCONNECTED = 5;
    int CLASSIC_ACTION_DISCOVERY_FINISHED = 6;
    int CLASSIC_ACTION_PAIRING_REQUEST = 7;
    int CLASSIC_ACTION_FOUND = 8;
    int CLASSIC_ACTION_BOND_STATE_CHANGED_BOND_BONDING = 9;
    int CLASSIC_ACTION_BOND_STATE_CHANGED_BOND_BONDED = 10;
    int CLASSIC_ACTION_BOND_STATE_CHANGED_BOND_NONE = 11;
    int BLE_ACTION_DISCONNECTED = 12;
    int BLE_ACTION_CONNECTED = 13;

    void onSystemBTChanged(int type);

    void onSystemBTChanged(int type, BluetoothDevice device);

    void onBleChanged(int type);
}
