/*
 * Carries the activity, its Bundle and the onCreate join point in state. When the permission
 * aspect proceeds, run hands them to MyAccountActivity.onCreate_aroundBody0 and returns null.
 */
package com.milelio.shanpao.ui.wallet;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyAccountActivity$AjcClosure1 extends AroundClosure {
    public MyAccountActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter is ignored; the values come from the array given to the constructor.
        Object[] state = this.state;
        MyAccountActivity.onCreate_aroundBody0((MyAccountActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
