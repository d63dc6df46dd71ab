/*
 * A broadcast receiver tied to one BleManagerService reacts to ACL link events: a connect starts
 * the service's BLE monitor, a disconnect stops the voice retry timer and the voice parser.
 * onReceive does not run the body itself; it packs this, context, intent and an AspectJ join point
 * into an OnReceiveAroundClosure and hands it to BroadcastReceiverAspect's around advice, and the
 * body runs only through that closure's run method.
 */
package com.milelio.shanpao.ui.equip.utils;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.zendarel.componet.aspect.BroadcastReceiverAspect;

import com.milelio.shanpao.core.voice.VoiceManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConnectionReceiver extends BroadcastReceiver {
    /**
     * Built once in the static initializer and shared by every onReceive call.
     */
    private static JoinPoint.StaticPart onReceiveJoinPoint = null;

    final BleManagerService service;

    static {
        preClinit();
    }

    // Static join point describing the execution of onReceive for the around advice
    private static void preClinit() {
        Factory factory = new Factory("BleManagerService.java", ConnectionReceiver.class);
        onReceiveJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onReceive", "com.milelio.shanpao.ui.equip.utils.ConnectionReceiver",
                        "android.content.Context:android.content.Intent", "context:intent", "", "void"), 76);
    }

    ConnectionReceiver(BleManagerService service) {
        this.service = service;
    }

    /**
     * Static so the closure can call it with the unpacked state; point is not read. A null or
     * empty action does nothing.
     */
    static final void onReceiveBody(ConnectionReceiver receiver, Context context, Intent intent, JoinPoint point) {
        String action = intent.getAction();
        if(!TextUtils.isEmpty(action)) {
            if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)){
                receiver.service.monitorBleStatus();
            } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)){
                // Clearing the field lets monitorVoiceServiceStatus create a fresh timer later.
                if (receiver.service.mVoiceServiceMonitorTimer != null){
                    receiver.service.mVoiceServiceMonitorTimer.cancel();
                    receiver.service.mVoiceServiceMonitorTimer = null;
                }
                VoiceManager.getInstance().stopVoiceParser();
            }
        }
    }

    // Runs the receiver body through BroadcastReceiverAspect's around advice
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            JoinPoint point = Factory.makeJP(onReceiveJoinPoint, this, this, context, intent);
            BroadcastReceiverAspect aspect = BroadcastReceiverAspect.aspectOf();
            Object[] state = {this, context, intent, point};
            aspect.onReceiveMethodAround(new OnReceiveAroundClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the advice is rethrown unchecked, so checked exceptions leave
            // onReceive unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
