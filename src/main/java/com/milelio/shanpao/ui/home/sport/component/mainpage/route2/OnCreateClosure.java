/*
 * Carries the activity, Bundle and join point so PermissionAspect's advice can resume
 * MoreRouteActivity's creation.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure {
    public OnCreateClosure(Object[] state) {
        super(state);
    }

    /**
     * Reads this.state and ignores the argument, unpacking slots in MoreRouteActivity's packing
     * order.
     */
    @Override public Object run(Object[] state) {
        Object[] temp = this.state;
        ((MoreRouteActivity) temp[0]).handleOnCreate((Bundle) temp[1], (JoinPoint) temp[2]);
        return null;
    }
}
