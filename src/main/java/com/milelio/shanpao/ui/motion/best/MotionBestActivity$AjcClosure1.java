/*
 * Wraps the activity's onCreate body as an AroundClosure so PermissionAspect's advice can run it.
 * run unpacks the activity, bundle and join point from state, in that order, and calls
 * onCreate_aroundBody0.
 */
package com.milelio.shanpao.ui.motion.best;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MotionBestActivity$AjcClosure1 extends AroundClosure {
    public MotionBestActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MotionBestActivity.onCreate_aroundBody0(
                (MotionBestActivity) state[0],
                (Bundle) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
