/*
 * Carries onCreate's activity, saved state and join point so that the aspect's proceed runs the
 * real onCreate body.
 */
package com.milelio.shanpao.ui.home.sport.ui4;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure {

    public OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state holds the constructor's args in the order onCreate built them.
        Object[] state = this.state;
        HomeStepActivity.onCreate_aroundBody0((HomeStepActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
