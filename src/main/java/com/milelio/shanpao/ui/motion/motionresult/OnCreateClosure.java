/*
 * Around-advice closure that carries the activity, its Bundle and the join point, and calls
 * IndoorRunResultActivity's onCreateBody with them when PermissionAspect proceeds.
 */
package com.milelio.shanpao.ui.motion.motionresult;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure {
    public OnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] closureState = this.state;
        ((IndoorRunResultActivity)closureState[0]).onCreateBody((Bundle)closureState[1],(JoinPoint)closureState[2]);
        return null;
    }
}
