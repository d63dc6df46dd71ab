/*
 * Closure that the `PermissionAspect` advice runs to continue the activity's creation. `run`
 * unpacks state as activity, `Bundle` and `JoinPoint` in the order `onCreate` packed them, calls
 * `onCreate_aroundBody0` and returns null.
 */
package com.milelio.shanpao.ui.equip.scoscheHeartRateBelt;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScoscheBondingActivity$AjcClosure1  extends AroundClosure {
    public ScoscheBondingActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ScoscheBondingActivity.onCreate_aroundBody0((ScoscheBondingActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
}
}
