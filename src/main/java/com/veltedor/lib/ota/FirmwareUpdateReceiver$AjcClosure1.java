/*
 * AspectJ around-closure that lets an aspect proceed into the body of
 * FirmwareUpdateReceiver.onReceive.
 */
package com.veltedor.lib.ota;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FirmwareUpdateReceiver$AjcClosure1 extends AroundClosure {
    public FirmwareUpdateReceiver$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The run argument is ignored; the state array holds receiver, context, intent and join
        // point in that order.
        FirmwareUpdateReceiver.onReceive_aroundBody0((FirmwareUpdateReceiver) this.state[0], (Context) this.state[1], (Intent) this.state[2], (JoinPoint) this.state[3]);
        return null;
    }
}
