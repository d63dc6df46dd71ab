package com.veltedor.lib.service;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BluetoothReceiveClosure extends AroundClosure {
    public BluetoothReceiveClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Indexes follow the args array built in BluetoothStateReceiver.onReceive. The args
        // parameter is not read.
        Object[] state = this.state;
        BluetoothStateReceiver.onReceiveBody((BluetoothStateReceiver) state[0], (Context) state[1], (Intent) state[2], (JoinPoint) state[3]);
        return null;
    }
}
