/*
 * Carries the four values onReceive packed and, when run, calls BleStatusReceiver.handleReceive
 * with them.
 */
package com.milelio.shanpao.ui.equip.miguheadset.presenter.impl;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BleStatusReceiverClosure extends AroundClosure {
    public BleStatusReceiverClosure(Object[] args){
        super(args);
    }
    /**
     * Ignores its args parameter, reads the stored state by position, and returns null because
     * handleReceive returns nothing.
     */
    public Object run(Object[] args){
        Object[] state = this.state;
        BleStatusReceiver.handleReceive((BleStatusReceiver)state[0], (Context)state[1], (Intent)state[2], (JoinPoint)state[3]);
        return null;
    }
}
