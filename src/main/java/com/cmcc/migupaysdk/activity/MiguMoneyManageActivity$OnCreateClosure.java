/*
 * Closure passed to PermissionAspect's onCreate advice. `run` ignores its argument, unpacks the
 * stored activity, Bundle and JoinPoint, calls onCreateAroundBody0 with them and returns null.
 */
package com.cmcc.migupaysdk.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiguMoneyManageActivity$OnCreateClosure extends AroundClosure {
    public MiguMoneyManageActivity$OnCreateClosure(Object[] state) {
        super(state);
    }
    
    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        MiguMoneyManageActivity.onCreateAroundBody0((MiguMoneyManageActivity) state2[0], (Bundle) state2[1],(JoinPoint) state2[2]);
        return null;
    }
}
