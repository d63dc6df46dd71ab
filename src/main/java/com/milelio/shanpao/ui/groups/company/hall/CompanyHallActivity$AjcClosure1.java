/*
 * Runs the deferred body of CompanyHallActivity.onCreate. The state array holds the activity, the
 * Bundle and the join point in that order, and run unpacks them and passes them to
 * onCreate_aroundBody0.
 */
package com.milelio.shanpao.ui.groups.company.hall;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CompanyHallActivity$AjcClosure1 extends AroundClosure {

    public CompanyHallActivity$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CompanyHallActivity.onCreate_aroundBody0((CompanyHallActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
