/*
 * AspectJ around-closure: when PermissionAspect's advice proceeds, it unpacks the activity, bundle
 * and join point from state and runs RouteNameActivity's real onCreate body.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RouteNameActivity$AjcClosure1 extends AroundClosure {
    public RouteNameActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RouteNameActivity.onCreate_aroundBody0((RouteNameActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
