/*
 * Holds the activity, Bundle and join point captured in SportSetActivity.onCreate so the aspect's
 * around advice can call run, which runs the real onCreate body.
 */
package com.milelio.shanpao.ui.setting;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SportSetActivity$AjcClosure1 extends AroundClosure {
    public SportSetActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        SportSetActivity.onCreate_aroundBody0((SportSetActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
