/*
 * Wraps UnionPayCashierActivity's onCreate body for PermissionAspect's around advice. When the
 * advice proceeds, run casts state entries 0, 1 and 2 to the activity, the Bundle and the join
 * point, calls onCreate_aroundBody0 and returns null.
 */
package com.cmcc.migupaysdk.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UnionPayCashierActivity$AjcClosure1 extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        Object _this = this.state[0];
        Bundle arg0 = (Bundle) this.state[1];
        JoinPoint thisJoinPoint = (JoinPoint) this.state[2];

        UnionPayCashierActivity.onCreate_aroundBody0((UnionPayCashierActivity) _this, arg0, thisJoinPoint);
        return null;
    }

    public UnionPayCashierActivity$AjcClosure1(Object[] state) {
        super(state);
    }
}
