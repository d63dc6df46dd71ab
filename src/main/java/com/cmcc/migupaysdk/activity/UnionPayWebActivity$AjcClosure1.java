/*
 * Wraps UnionPayWebActivity's onCreate body for PermissionAspect's around advice. run unpacks the
 * activity, the Bundle and the join point from state indices 0, 1 and 2, calls
 * onCreate_aroundBody0 and returns null.
 */
package com.cmcc.migupaysdk.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UnionPayWebActivity$AjcClosure1 extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        Object _this = this.state[0];
        Bundle arg0 = (Bundle) this.state[1];
        JoinPoint thisJoinPoint = (JoinPoint) this.state[2];

        UnionPayWebActivity.onCreate_aroundBody0((UnionPayWebActivity) _this, arg0, thisJoinPoint);
        return null;
    }

    public UnionPayWebActivity$AjcClosure1(Object[] state) {
        super(state);
    }
}
