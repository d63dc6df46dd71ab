/*
 * Wraps the arguments of GroupYaoActivity.onCreate in an AspectJ AroundClosure, so the permission
 * advice decides when the activity's real onCreate body runs. When run is called, it forwards the
 * stored arguments to onCreate_aroundBody0.
 */
package com.milelio.shanpao.ui.groups.group.yao;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupYaoActivity$AjcClosure1 extends AroundClosure {

    public GroupYaoActivity$AjcClosure1(Object[] os) {
        super(os);
    }


    @Override
    public Object run(Object[] os) {
        // Reads the array captured by the constructor and ignores run's parameter; the casts
        // assume the order {activity, Bundle, JoinPoint} that GroupYaoActivity.onCreate builds.
        Object[] state = this.state;
        GroupYaoActivity.onCreate_aroundBody0((GroupYaoActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
