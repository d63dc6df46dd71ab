/*
 * Carries the activity, its saved bundle and the join point as closure state; run ignores its own
 * arguments and calls onCreateBody with those three values.
 */
package com.milelio.shanpao.ui.runeveryday;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

class OnCreateClosure extends AroundClosure {
    OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((RunEveryDayHomeActivity) state[0]).onCreateBody((Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
