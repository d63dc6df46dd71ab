/*
 * Holds onCreate's arguments for PermissionAspect's around advice and, when run, passes the saved
 * activity, bundle and join point to onCreate_aroundBody0.
 */
package com.cmcc.migupaysdk.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiguMoneyOldPwdActivity_AjcClosure1 extends AroundClosure {
    public MiguMoneyOldPwdActivity_AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Uses the state captured at construction, not the args passed to run.
        Object[] state = this.state;
        MiguMoneyOldPwdActivity.onCreate_aroundBody0((MiguMoneyOldPwdActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
