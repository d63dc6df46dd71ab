/*
 * Carries the activity, its saved-state bundle and the join point as AspectJ closure state; run
 * ignores its own arguments and calls onCreateBody with that stored state, then returns null.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.list;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure {
    public OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((SignInDetailActivity) state[0]).onCreateBody((Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
