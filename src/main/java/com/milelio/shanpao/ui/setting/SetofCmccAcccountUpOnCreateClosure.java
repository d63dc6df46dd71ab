/*
 * Carries the activity, its saved Bundle and the join point into PermissionAspect's create advice,
 * then runs the real onCreate body when invoked.
 */
package com.milelio.shanpao.ui.setting;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SetofCmccAcccountUpOnCreateClosure extends AroundClosure {
    public SetofCmccAcccountUpOnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // The argument to run is ignored, and the stored array is read in the order activity,
        // Bundle, JoinPoint.
        Object[] state2 = this.state;
        SetofCmccAcccountUpAcitivity.onCreate_aroundBody0((SetofCmccAcccountUpAcitivity) state2[0], (Bundle) state2[1], (JoinPoint) state2[2]);
        return null;
    }
}
