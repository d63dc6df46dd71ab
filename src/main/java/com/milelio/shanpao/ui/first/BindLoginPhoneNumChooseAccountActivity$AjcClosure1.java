/*
 * An AspectJ around-closure: when the aspect runs it, it calls the activity's onCreateBody with
 * the activity, Bundle and JoinPoint held in its state array.
 */
package com.milelio.shanpao.ui.first;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindLoginPhoneNumChooseAccountActivity$AjcClosure1 extends AroundClosure {
    public BindLoginPhoneNumChooseAccountActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((BindLoginPhoneNumChooseAccountActivity) state[0]).onCreateBody((Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
