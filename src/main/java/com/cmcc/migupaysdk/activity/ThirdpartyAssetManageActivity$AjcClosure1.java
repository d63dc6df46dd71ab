/*
 * Carries the activity, its Bundle and the join point through PermissionAspect's around advice.
 * When the advice proceeds, run reads them from the state array in that fixed order and invokes
 * the activity's onCreate body.
 */
package com.cmcc.migupaysdk.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ThirdpartyAssetManageActivity$AjcClosure1 extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        Object _this = this.state[0];
        Bundle arg0 = (Bundle) this.state[1];
        JoinPoint thisJoinPoint = (JoinPoint) this.state[2];

        ThirdpartyAssetManageActivity.onCreate_aroundBody0((ThirdpartyAssetManageActivity) _this, arg0, thisJoinPoint);
        // The wrapped body is void, so there is nothing to hand back to the advice.
        return null;
    }

    public ThirdpartyAssetManageActivity$AjcClosure1(Object[] state) {
        super(state);
    }
}
