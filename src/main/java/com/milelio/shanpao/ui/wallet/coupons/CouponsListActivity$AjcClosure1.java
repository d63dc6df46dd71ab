/*
 * Holds the activity, the saved-state bundle and the join point in its state array, so that
 * PermissionAspect can call CouponsListActivity.onCreateAroundBody when it proceeds. run always
 * returns null.
 */
package com.milelio.shanpao.ui.wallet.coupons;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CouponsListActivity$AjcClosure1 extends AroundClosure {
    public CouponsListActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CouponsListActivity.onCreateAroundBody((CouponsListActivity) state[0],
                (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
