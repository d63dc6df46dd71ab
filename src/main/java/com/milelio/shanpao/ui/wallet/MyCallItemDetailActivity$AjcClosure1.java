/*
 * Holds the activity, its saved state bundle and the join point in a state array. When the aspect
 * proceeds, it unpacks them in that order, runs the real onCreate body and returns null.
 */
package com.milelio.shanpao.ui.wallet;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyCallItemDetailActivity$AjcClosure1 extends AroundClosure{
    public MyCallItemDetailActivity$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MyCallItemDetailActivity.onCreate_aroundBody0((MyCallItemDetailActivity) state[0], (Bundle) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
