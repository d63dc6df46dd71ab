/*
 * Listens for Bluetooth adapter state broadcasts on behalf of one JabraBondActivity and, once the
 * adapter reports it is off, opens JabraUnBondAvtivity and finishes that activity.
 */
package com.milelio.shanpao.ui.equip.jabraheadset;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BleStatusReceiver extends BroadcastReceiver {
    private final JabraBondActivity activity;

    BleStatusReceiver(JabraBondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // A broadcast without the state extra yields BluetoothAdapter.ERROR, which is not
            // STATE_OFF, so such a broadcast is ignored.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // Bluetooth switched off: leave the bonded page for the unbonded one
            if (blueState == BluetoothAdapter.STATE_OFF) {
                activity.startActivity(new Intent(activity, JabraUnBondAvtivity.class));
                activity.finish();
            }
        }
    }
}
