/*
 * Turns Bluetooth device broadcasts (device found, bond change, link connect and disconnect,
 * discovery finished) into numbered events sent to every callback held by the presenter's
 * BtStatusChangeManager. onReceive does not handle the intent itself. It packs the receiver,
 * context, intent and a join point into a BleStatusReceiverClosure and hands that to
 * BroadcastReceiverAspect's around advice. The closure's run is what calls handleReceive. The
 * static join-point description is built once when the class loads, and the presenter reference is
 * the only instance state.
 */
package com.milelio.shanpao.ui.equip.miguheadset.presenter.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.zendarel.componet.aspect.BroadcastReceiverAspect;

import com.milelio.shanpao.ui.equip.miguheadset.presenter.impl.utils.BtStatusChangeCallback;

import java.util.Vector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BleStatusReceiver extends BroadcastReceiver {
    /**
     * Filled once by initStaticParts in the static initializer, so every onReceive finds it set.
     */
    private static JoinPoint.StaticPart onReceiveStaticPart = null;
    /**
     * handleReceive reads this only to reach mBtStatusChangeManager, so the presenter must assign
     * that manager before registering this receiver.
     */
    final MiguHsPresenterImpl presenter;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MiguHsPresenterImpl.java", BleStatusReceiver.class);
        onReceiveStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onReceive",
                        "com.milelio.shanpao.ui.equip.miguheadset.presenter.impl.BleStatusReceiver",
                        "android.content.Context:android.content.Intent", "context:intent", "", "void"), 67);
    }

    BleStatusReceiver(MiguHsPresenterImpl presenter) {
        super();
        this.presenter = presenter;
    }


    // Runs handleReceive through the around advice of BroadcastReceiverAspect.
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            JoinPoint point = Factory.makeJP(onReceiveStaticPart, this, this, context, intent);
            BroadcastReceiverAspect aspect = BroadcastReceiverAspect.aspectOf();
            // Slot order is fixed: BleStatusReceiverClosure.run casts index 0 to the receiver, 1
            // to Context, 2 to Intent and 3 to JoinPoint, so reordering here breaks those casts.
            Object[] args = {this, context, intent, point};
            aspect.onReceiveMethodAround(new BleStatusReceiverClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static final void handleReceive(final BleStatusReceiver receiver, final Context context, final Intent intent,
                                    final JoinPoint joinPoint) {
        String action = intent.getAction();
        // TextUtils.isEmpty is true for null, and a switch on a null String would throw, so this
        // guard protects the switch below.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Codes sent here are 8, 10, 11, 4, 5 and 6, none overlapping the 0 to 3 that
        // SystemBtStatusReceiver sends through the same onSystemBTChanged method.
        switch (action) {
            case BluetoothDevice.ACTION_FOUND:
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Vector<BtStatusChangeCallback> callbacks = receiver.presenter.mBtStatusChangeManager
                        .getBtStatusChangeCallbacks();
                if (callbacks.isEmpty()) {
                    break;
                }
                for (BtStatusChangeCallback callback : callbacks) {
                    // The found device goes out with code 8, so each callback gets the same device
                    // object.
                    callback
                            .onSystemBTChanged(8, device);
                }
                break;
            case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                BluetoothDevice bondDevice = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The bond state is read from the device, not from the intent's bond-state extra;
                // BOND_BONDING matches no case, so only end states notify: BOND_NONE sends 11
                // without a device and BOND_BONDED sends 10 with it.
                switch (bondDevice.getBondState()) {
                    case BluetoothDevice.BOND_NONE:
                        Vector<BtStatusChangeCallback> bondCallbacks = receiver.presenter.mBtStatusChangeManager
                                .getBtStatusChangeCallbacks();
                        if (bondCallbacks.isEmpty()) {
                            break;
                        }
                        for (BtStatusChangeCallback callback : bondCallbacks) {
                            callback.onSystemBTChanged(
                                    11);
                        }
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Vector<BtStatusChangeCallback> bondedCallbacks = receiver.presenter.mBtStatusChangeManager
                                .getBtStatusChangeCallbacks();
                        if (bondedCallbacks.isEmpty()) {
                            break;
                        }
                        for (BtStatusChangeCallback callback : bondedCallbacks) {
                            callback.onSystemBTChanged(
                                    10, bondDevice);
                        }
                        break;
                }
                break;
            // Link connect sends 4 and disconnect below sends 5, both without a device, so these
            // events do not say which device changed.
            case BluetoothDevice.ACTION_ACL_CONNECTED:
                Vector<BtStatusChangeCallback> aclConnectedCallbacks = receiver.presenter.mBtStatusChangeManager
                        .getBtStatusChangeCallbacks();
                if (aclConnectedCallbacks.isEmpty()) {
                    break;
                }
                for (BtStatusChangeCallback callback : aclConnectedCallbacks) {
                    callback.onSystemBTChanged(4);
                }
                break;
            // Pairing requests arrive because the presenter registers for them, yet produce no
            // callback.
            case BluetoothDevice.ACTION_PAIRING_REQUEST:
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                Vector<BtStatusChangeCallback> aclDisconnectedCallbacks = receiver.presenter.mBtStatusChangeManager
                        .getBtStatusChangeCallbacks();
                if (aclDisconnectedCallbacks.isEmpty()) {
                    break;
                }
                for (BtStatusChangeCallback callback : aclDisconnectedCallbacks) {
                    callback.onSystemBTChanged(5);
                }
                break;
            // Sends 6 when scanning stops, so a scan yields zero or more code 8 events followed by
            // one 6.
            case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                Vector<BtStatusChangeCallback> finishedCallBacks = receiver.presenter.mBtStatusChangeManager
                        .getBtStatusChangeCallbacks();
                if (finishedCallBacks.isEmpty()) {
                    break;
                }
                for (BtStatusChangeCallback callback : finishedCallBacks) {
                    callback.onSystemBTChanged(6);
                }
                break;
        }
    }
}
