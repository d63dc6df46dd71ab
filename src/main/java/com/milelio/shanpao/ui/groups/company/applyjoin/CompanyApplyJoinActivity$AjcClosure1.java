/*
 * AspectJ around-closure that lets PermissionAspect resume CompanyApplyJoinActivity's onCreate:
 * run ignores its argument and unpacks the stored state (activity, Bundle, JoinPoint) into
 * onCreate_aroundBody0.
 */
package com.milelio.shanpao.ui.groups.company.applyjoin;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CompanyApplyJoinActivity$AjcClosure1 extends AroundClosure {
    public CompanyApplyJoinActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CompanyApplyJoinActivity.onCreate_aroundBody0(
                (CompanyApplyJoinActivity) state[0],
                (Bundle) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
