/*
 * Closure handed to the permission aspect's advice. When the advice calls run, it unpacks the
 * activity, bundle and join point from state and executes GreatRecordActivity's real onCreate
 * body.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GreatRecordActivity$AjcClosure1 extends AroundClosure {
    public GreatRecordActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        GreatRecordActivity.onCreate_aroundBody0((GreatRecordActivity) this.state[0], (Bundle) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
