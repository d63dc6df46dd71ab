/*
 * Holds the activity, its saved state and the join point, so PermissionAspect's advice can run
 * GuideActivity's real onCreate body through run.
 */
package com.milelio.shanpao.ui.guide.view;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure {
    public OnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GuideActivity.runOnCreate((GuideActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
