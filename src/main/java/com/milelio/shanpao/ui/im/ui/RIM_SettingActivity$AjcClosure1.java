/*
 * Closure that PermissionAspect receives for the activity's onCreate: its state holds the
 * activity, the Bundle and the join point, and run passes them to onCreate_aroundBody0.
 */
package com.milelio.shanpao.ui.im.ui;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RIM_SettingActivity$AjcClosure1 extends AroundClosure {
    public RIM_SettingActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RIM_SettingActivity.onCreate_aroundBody0((RIM_SettingActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
