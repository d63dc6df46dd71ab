/*
 * Bridges the permission aspect to the image screen: run ignores its arguments and calls
 * onCreateBody with the activity, bundle and join point fixed at construction.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TestScoreItemImageAcitvityOnCreateClosure extends AroundClosure {
    public TestScoreItemImageAcitvityOnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((TestScoreItemImageAcitvity) state[0]).onCreateBody((Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
