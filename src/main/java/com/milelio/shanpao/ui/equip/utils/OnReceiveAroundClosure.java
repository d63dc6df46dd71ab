/*
 * An AspectJ closure holds the receiver call's arguments and, when run, passes them to
 * ConnectionReceiver.onReceiveBody; the slot order must match the array built in onReceive:
 * receiver, context, intent, join point.
 */
package com.milelio.shanpao.ui.equip.utils;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnReceiveAroundClosure extends AroundClosure {
    public OnReceiveAroundClosure(Object[] args) {
        super(args);
    }

    /**
     * Ignores args and uses the stored state; returns null since the body is void.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ConnectionReceiver.onReceiveBody(((ConnectionReceiver) state[0]), (Context) state[1], (Intent) state[2], (JoinPoint) state[3]);
        return null;
    }
}
