/*
 * Wraps the woven onCreate body as an AspectJ around-closure: run unpacks the activity, bundle and
 * join point stored in state, calls the real body and returns null.
 */
package com.milelio.shanpao.ui.groups.group.create;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupModifyActivity$AjcClosure1 extends AroundClosure {
    public GroupModifyActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GroupModifyActivity.onCreate_aroundBody0((GroupModifyActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
