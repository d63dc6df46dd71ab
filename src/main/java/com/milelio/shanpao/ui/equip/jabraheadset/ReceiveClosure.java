/*
 * Holds the receiver, context, intent and join point for BroadcastReceiverAspect's advice; run
 * ignores its argument array and replays these stored values, in that order, into
 * onReceive_aroundBody0.
 */
package com.milelio.shanpao.ui.equip.jabraheadset;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public  class ReceiveClosure extends AroundClosure {
    public ReceiveClosure(Object[] args) { super(args); }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UnBondBleStatusReceiver.onReceive_aroundBody0((UnBondBleStatusReceiver) state[0],(Context) state[1], (Intent) state[2], (JoinPoint) state[3]);

        return null;
    }
;
}
