/*
 * AspectJ around-closure that lets an aspect proceed into the body of OtaAlertReceiver.onReceive.
 */
package com.veltedor.lib.ota;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OtaAlertReceiver$AjcClosure1 extends AroundClosure {
    public OtaAlertReceiver$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The run argument is ignored; the state array holds receiver, context, intent and join
        // point in that order.
        OtaAlertReceiver.onReceive_aroundBody0((OtaAlertReceiver) this.state[0], (Context) this.state[1], (Intent) this.state[2], (JoinPoint) this.state[3]);
        return null;
    }
}
