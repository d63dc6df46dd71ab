package com.veltedor.lib.service;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PhoneReceiveClosure extends AroundClosure {
    public PhoneReceiveClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state holds receiver, context, intent and join point in the order onReceive packed them.
        // The args parameter is not read.
        Object[] state = this.state;
        PhoneStatReceiver.onReceiveBody((PhoneStatReceiver) state[0], (Context) state[1], (Intent) state[2], (JoinPoint) state[3]);
        return null;
    }
}
