/*
 * Carries the saved arguments of one TimeChangedReceiver.onReceive call, so that around advice can
 * run the receiver's body when it calls run.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnReceiveClosure extends AroundClosure {
    public OnReceiveClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The slots must match the array built in onReceive, in this order: receiver, context,
        // intent, join point. Any other order fails the casts.
        Object[] state = this.state;
        ScreenTimeStatusManager.TimeChangedReceiver.onReceiveAroundBody0((ScreenTimeStatusManager.TimeChangedReceiver) state[0], (Context) state[1], (Intent) state[2], (JoinPoint) state[3]);
        return null;
    }
}
