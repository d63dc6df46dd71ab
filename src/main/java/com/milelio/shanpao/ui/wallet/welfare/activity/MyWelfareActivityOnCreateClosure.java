/*
 * Carries the activity, bundle and join point, in that order, from MyWelfareActivity.onCreate into
 * PermissionAspect, and runs onCreateBody with them when run is called.
 */
package com.milelio.shanpao.ui.wallet.welfare.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 由PermissionAspect调用，执行MyWelfareActivity的onCreate主体
 */
public class MyWelfareActivityOnCreateClosure extends AroundClosure {

    public MyWelfareActivityOnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MyWelfareActivity.onCreateBody((MyWelfareActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
