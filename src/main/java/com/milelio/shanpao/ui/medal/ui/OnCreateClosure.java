/*
 * An AspectJ around-closure holding the activity, saved state and join point; run ignores its
 * arguments and calls MedalInfoActivity.onCreateBody with the stored state.
 */
package com.milelio.shanpao.ui.medal.ui;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure {

    public OnCreateClosure(Object args[]) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MedalInfoActivity.onCreateBody((MedalInfoActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
