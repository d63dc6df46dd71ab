/*
 * AspectJ around-closure through which PermissionAspect's advice runs BroadcastSettingActivity's
 * real onCreate body.
 */
package com.milelio.shanpao.ui.setting.sport.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BroadcastSettingActivity$AjcClosure1 extends AroundClosure {
    public BroadcastSettingActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        // The order activity, Bundle, JoinPoint is fixed by how onCreate builds the array; the
        // casts fail if it changes.
        Object[] state = this.state;
        BroadcastSettingActivity.onCreate_aroundBody0((BroadcastSettingActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
