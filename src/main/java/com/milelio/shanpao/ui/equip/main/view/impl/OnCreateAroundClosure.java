/*
 * Carries onCreate's arguments into PermissionAspect's around advice. When run is invoked, it
 * ignores its own args and unpacks the stored state as activity, bundle and join point to call
 * onCreateBody.
 */
package com.milelio.shanpao.ui.equip.main.view.impl;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateAroundClosure extends AroundClosure {
    public OnCreateAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EquipsManageActivity.onCreateBody((EquipsManageActivity)state[0],(Bundle)state[1],(JoinPoint)state[2]);
        return null;
    }
}
