/*
 * Lets PermissionAspect's around advice run the activity's real onCreate work: run ignores its
 * arguments and calls onCreateBody with the activity, bundle and join point held in state.
 */
package com.milelio.shanpao.ui.groups.group;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RunGroupNormalActivityScoreActivity$OnCreateClosure extends AroundClosure {
    public RunGroupNormalActivityScoreActivity$OnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((RunGroupNormalActivityScoreActivity) state[0]).onCreateBody((Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
