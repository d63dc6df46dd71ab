/*
 * Closure handed to PermissionAspect's onCreate advice. `run` ignores its argument and unpacks the
 * activity, Bundle and JoinPoint stored at construction. It then calls onCreateAroundBody0 with
 * them and returns null.
 */
package com.cmcc.migupaysdk.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiguMoneyInitPwdActivity$OnCreateClosure extends AroundClosure {
    public MiguMoneyInitPwdActivity$OnCreateClosure(Object[] state) {
        super(state);
    }
    
    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        MiguMoneyInitPwdActivity.onCreateAroundBody0((MiguMoneyInitPwdActivity) state2[0], (Bundle) state2[1],(JoinPoint) state2[2]);
        return null;
    }
}
