/*
 * Closure that the permission advice proceeds into to run the activity's onCreate body.
 */
package com.milelio.shanpao.ui.runeveryday;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactsActivity$AjcClosure1 extends AroundClosure {
    public ContactsActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state is ordered as onCreate builds it (activity, bundle, join point); the args
        // parameter is not read.
        Object[] state = this.state;
        ContactsActivity.onCreate_aroundBody0((ContactsActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
