/*
 * Holds the receiver, context, intent and join point built in NetBroadcastReceiver.onReceive, and
 * when the around advice runs it, calls NetBroadcastReceiver.handleReceive with them.
 */
package com.milelio.shanpao.ui.live.utils;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetBroadcastReceiverClosure extends AroundClosure {

    public NetBroadcastReceiverClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the captured state, not the run argument. The indices must match the array order
        // in onReceive, or the casts throw ClassCastException.
        NetBroadcastReceiver.handleReceive((NetBroadcastReceiver) state[0],
                (Context) state[1], (Intent) state[2], (JoinPoint) state[3]);
        return null;
    }
}
