/*
 * Closure that PermissionAspect's advice runs for SportShareActivity.onCreate: state holds the
 * activity, the saved-state Bundle and the join point, and run passes them on to
 * onCreate_aroundBody0.
 */
package com.milelio.shanpao.ui.sportcamera;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SportShareActivity$AjcClosure1 extends AroundClosure {
    public SportShareActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        SportShareActivity.onCreate_aroundBody0((SportShareActivity) this.state[0], (Bundle) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
