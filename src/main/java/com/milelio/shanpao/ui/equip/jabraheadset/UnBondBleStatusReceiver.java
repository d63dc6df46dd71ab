/*
 * Reacts to Bluetooth adapter state broadcasts for the unbond screen. onReceive hands the call to
 * BroadcastReceiverAspect through a ReceiveClosure, which runs onReceive_aroundBody0. That body
 * keeps only the state-changed action. It acts only when the reported state is 12, asking the
 * activity to open its next screen and then finishing it.
 */
package com.milelio.shanpao.ui.equip.jabraheadset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.zendarel.componet.aspect.BroadcastReceiverAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UnBondBleStatusReceiver extends BroadcastReceiver {
    private static JoinPoint.StaticPart onReceiveStaticPart = null;
    /**
     * Owning activity, used to navigate onward and to finish the prompt.
     */
    final JabraUnBondAvtivity activity;

    UnBondBleStatusReceiver(JabraUnBondAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            BroadcastReceiverAspect.aspectOf().onReceiveMethodAround(new ReceiveClosure(new Object[]{UnBondBleStatusReceiver.this, context, intent, Factory.makeJP(onReceiveStaticPart, (Object) this, (Object) this, context, intent)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onReceive_aroundBody0(UnBondBleStatusReceiver bleStatusReceiver, Context context, Intent intent, JoinPoint joinPoint) {
        int adapterState = 0;
        String action = intent.getAction();
        // Intents with no action or any other action are ignored.
        if (action == null || !action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
            return;
        }
        // A missing extra yields Integer.MIN_VALUE, which matches no case, so adapterState stays 0
        // and nothing happens; any state outside 10 to 13 behaves the same way.
        switch (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE)) {
            case 10:
                adapterState = 10;
                break;
            case 11:
                adapterState = 11;
                break;
            case 12:
                adapterState = 12;
                break;
            case 13:
                adapterState = 13;
                break;
        }
        // 12: Bluetooth adapter turned on
        if (adapterState == 12) {
            bleStatusReceiver.activity.startBleJabraActivity();
            // Finishing after starting the next activity removes this prompt from the back stack.
            bleStatusReceiver.activity.finish();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        Factory factory = new Factory("JabraUnBondAvtivity.java", UnBondBleStatusReceiver.class);
        // Names onReceive's signature, taking a Context and an Intent, for the join point built on
        // each broadcast.
        onReceiveStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceive", "com.milelio.shanpao.ui.equip.jabraheadset.JabraUnBondAvtivity$1", "android.content.Context:android.content.Intent", "context:intent", "", "void"), 37);
    }
}
