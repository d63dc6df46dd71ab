/*
 * Turns Bluetooth adapter power-state broadcasts into codes 0 to 3, sent through onSystemBTChanged
 * to every callback of the presenter's BtStatusChangeManager. As in BleStatusReceiver, onReceive
 * routes each intent through BroadcastReceiverAspect's around advice inside a
 * SystemBtStatusReceiverClosure, and the closure's run calls handleReceive. The join-point
 * description is built once at class load, and the presenter reference is the only instance state.
 */
package com.milelio.shanpao.ui.equip.miguheadset.presenter.impl;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.zendarel.componet.aspect.BroadcastReceiverAspect;

import com.milelio.shanpao.ui.equip.miguheadset.presenter.impl.utils.BtStatusChangeCallback;

import java.util.Vector;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SystemBtStatusReceiver extends BroadcastReceiver {
    /**
     * Set once in the static initializer, so every onReceive finds it ready.
     */
    private static JoinPoint.StaticPart onReceiveStaticPart = null;
    final MiguHsPresenterImpl presenter;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MiguHsPresenterImpl.java", SystemBtStatusReceiver.class);
        onReceiveStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onReceive",
                        "com.milelio.shanpao.ui.equip.miguheadset.presenter.impl.SystemBtStatusReceiver",
                        "android.content.Context:android.content.Intent", "context:intent", "", "void"), 168);
    }

    SystemBtStatusReceiver(MiguHsPresenterImpl presenter) {
        super();
        this.presenter = presenter;
    }


    // Runs handleReceive through the around advice of BroadcastReceiverAspect.
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            JoinPoint point = Factory.makeJP(onReceiveStaticPart, this, this, context, intent);
            BroadcastReceiverAspect aspect = BroadcastReceiverAspect.aspectOf();
            // The order must match SystemBtStatusReceiverClosure.run, which casts slot 0 to this
            // receiver, 1 to Context, 2 to Intent and 3 to JoinPoint.
            Object[] args = {this, context, intent, point};
            aspect.onReceiveMethodAround(new SystemBtStatusReceiverClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static final void handleReceive(final SystemBtStatusReceiver receiver, final Context context, final Intent intent,
                                    final JoinPoint joinPoint) {
        String action = intent.getAction();
        // Null or empty actions stop here, before the equals call below.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Only ACTION_STATE_CHANGED is handled, matching the single filter the presenter registers
        // for this receiver.
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // If the extra is missing, ERROR is returned and matches no case, so nothing is sent.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (state) {
                // The codes are STATE_OFF 0, STATE_TURNING_OFF 1, STATE_ON 2 and STATE_TURNING_ON
                // 3; switching the adapter on yields 3 then 2, and switching it off yields 1 then
                // 0.
                case BluetoothAdapter.STATE_OFF:
                    Vector<BtStatusChangeCallback> offCallbacks = receiver.presenter.mBtStatusChangeManager
                            .getBtStatusChangeCallbacks();
                    if (offCallbacks.isEmpty()) {
                        break;
                    }
                    for (BtStatusChangeCallback callback : offCallbacks) {
                        callback.onSystemBTChanged(0);
                    }
                    break;
                case BluetoothAdapter.STATE_ON:
                    Vector<BtStatusChangeCallback> callbacks = receiver.presenter.mBtStatusChangeManager
                            .getBtStatusChangeCallbacks();
                    if (callbacks.isEmpty()) {
                        break;
                    }
                    for (BtStatusChangeCallback callback : callbacks) {
                        callback.onSystemBTChanged(2);
                    }
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Vector<BtStatusChangeCallback> turningOffCallbacks = receiver.presenter.mBtStatusChangeManager
                            .getBtStatusChangeCallbacks();
                    if (turningOffCallbacks.isEmpty()) {
                        break;
                    }
                    for (BtStatusChangeCallback callback : turningOffCallbacks) {
                        callback.onSystemBTChanged(1);
                    }
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    Vector<BtStatusChangeCallback> turningOnCallbacks = receiver.presenter.mBtStatusChangeManager
                            .getBtStatusChangeCallbacks();
                    if (turningOnCallbacks.isEmpty()) {
                        break;
                    }
                    for (BtStatusChangeCallback callback : turningOnCallbacks) {
                        callback.onSystemBTChanged(3);
                    }
                    break;
            }
        }
    }
}
