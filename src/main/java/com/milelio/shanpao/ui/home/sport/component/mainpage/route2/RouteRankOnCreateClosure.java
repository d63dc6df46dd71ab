/*
 * Holds onCreate's arguments for PermissionAspect's advice, and when run calls RouteRankActivity's
 * creation body with them.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure
 */
public class RouteRankOnCreateClosure extends AroundClosure {
    public RouteRankOnCreateClosure(Object[] args){
        super(args);
    }

    @Override
    public Object run(Object[] args){
        Object[] state = this.state;
        RouteRankActivity.onCreate_aroundBody0((RouteRankActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
