/*
 * Keeps the activity, its saved-instance Bundle and the join point as state. PermissionAspect's
 * advice calls run, which passes them to OtherDescActivity.onCreate_aroundBody0, ignores args and
 * returns null.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OtherDescActivity$AjcClosure1 extends AroundClosure {

    public OtherDescActivity$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        OtherDescActivity.onCreate_aroundBody0((OtherDescActivity) closureState[0], (Bundle) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
