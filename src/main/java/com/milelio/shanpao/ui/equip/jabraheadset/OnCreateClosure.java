/*
 * Carries the activity, the saved bundle and the join point into PermissionAspect's around advice,
 * and when run, forwards them in that order to JabraUnBondAvtivity.onCreate_aroundBody0.
 */
package com.milelio.shanpao.ui.equip.jabraheadset;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import android.os.Bundle;

public class OnCreateClosure extends AroundClosure {
    public OnCreateClosure(Object[] args) { super(args); }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        JabraUnBondAvtivity.onCreate_aroundBody0((JabraUnBondAvtivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
;
}
