/*
 * Holds the receiver, context, intent and join point from onReceive and, when run, calls
 * SystemBtStatusReceiver.handleReceive with them.
 */
package com.milelio.shanpao.ui.equip.miguheadset.presenter.impl;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SystemBtStatusReceiverClosure extends AroundClosure {
    public SystemBtStatusReceiverClosure(Object[] args){
        super(args);
    }
    /**
     * Ignores its args and reads the stored state by position; it returns null since handleReceive
     * is void.
     */
    public Object run(Object[] args){
        Object[] state = this.state;
        SystemBtStatusReceiver.handleReceive((SystemBtStatusReceiver)state[0], (Context)state[1], (Intent)state[2], (JoinPoint)state[3]);
        return null;
    }
}
