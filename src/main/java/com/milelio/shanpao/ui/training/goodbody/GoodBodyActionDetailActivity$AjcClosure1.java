/*
 * Carries the activity, its saved-state bundle and the join point in a state array, and runs the
 * activity's onCreateBody with them when the permission advice proceeds.
 */
package com.milelio.shanpao.ui.training.goodbody;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GoodBodyActionDetailActivity$AjcClosure1 extends AroundClosure {
    public GoodBodyActionDetailActivity$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The array order must match the one built in the activity's onCreate; null is returned
        // because onCreate is void.
        Object[] state = this.state;
        GoodBodyActionDetailActivity target = (GoodBodyActionDetailActivity) state[0];
        Bundle savedInstanceState = (Bundle) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        GoodBodyActionDetailActivity.onCreateBody(target, savedInstanceState, joinPoint);
        return null;
    }
}
