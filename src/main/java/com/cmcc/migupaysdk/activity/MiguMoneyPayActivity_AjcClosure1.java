/*
 * Holds onCreate's activity, bundle and join point for PermissionAspect's around advice and, when
 * run, passes them from its captured state to onCreate_aroundBody0.
 */
package com.cmcc.migupaysdk.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiguMoneyPayActivity_AjcClosure1 extends AroundClosure {
    public MiguMoneyPayActivity_AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiguMoneyPayActivity.onCreate_aroundBody0((MiguMoneyPayActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
