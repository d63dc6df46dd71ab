/*
 * AspectJ around-closure that ignores its run argument, unpacks the activity, Bundle and JoinPoint
 * kept in state, and calls MiguBindingActivity.onCreate_aroundBody0 with them, returning null.
 */
package com.milelio.shanpao.ui.equip.miguwristband;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiguBindingActivity$AjcClosure1 extends AroundClosure {
    public MiguBindingActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiguBindingActivity.onCreate_aroundBody0((MiguBindingActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
