/*
 * Closure that `BroadcastReceiverAspect` runs to carry on with the receiver's real work. The
 * constructor stores the argument array. `run` unpacks slots 0 to 3 as receiver, `Context`,
 * `Intent` and `JoinPoint` and calls `onReceive_aroundBody0`.
 */
package com.milelio.shanpao.ui.equip.scoscheHeartRateBelt;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScoscheBondingActivity$1$AjcClosure1  extends AroundClosure {
    public ScoscheBondingActivity$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slot order must match the array built in `ScoscheBondingActivity$1.onReceive`. The
        // body returns void, so `run` yields null.
        ScoscheBondingActivity$1.onReceive_aroundBody0((ScoscheBondingActivity$1) state[0], (Context) state[1], (Intent) state[2], (JoinPoint) state[3]);
        return null;
}
}
