/*
 * Closure that WeightActivity.onCreate hands to PermissionAspect; running it calls the activity's
 * onCreateBody with the saved Bundle and the JoinPoint held in its state array.
 */
package com.milelio.shanpao.ui.equip.electronic.weightrecord;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WeightActivity$AjcClosure1 extends AroundClosure {


    public WeightActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indexes 0, 1 and 2 must match the order of the array built in WeightActivity.onCreate.
        final WeightActivity weightActivity = (WeightActivity) state[0];
        final Bundle savedInstanceState = (Bundle) state[1];
        final JoinPoint joinPoint = (JoinPoint) state[2];
        weightActivity.onCreateBody(savedInstanceState, joinPoint);
        return null;
    }
}
