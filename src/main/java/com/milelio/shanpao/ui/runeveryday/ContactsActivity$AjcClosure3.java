/*
 * Closure that the permission advice proceeds into to run the contact-sync body of the activity.
 */
package com.milelio.shanpao.ui.runeveryday;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactsActivity$AjcClosure3 extends AroundClosure {
    public ContactsActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state holds the activity and then the join point, in the order syncInfo builds it.
        ContactsActivity.syncInfo_aroundBody2((ContactsActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
