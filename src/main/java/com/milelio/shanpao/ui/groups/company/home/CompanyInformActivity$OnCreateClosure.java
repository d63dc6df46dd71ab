/*
 * Holds the activity, its Bundle and the join point so the permission aspect's around advice can
 * run CompanyInformActivity.onCreateBody by calling run; the array order must match.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CompanyInformActivity$OnCreateClosure extends AroundClosure {
    public CompanyInformActivity$OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CompanyInformActivity.onCreateBody((CompanyInformActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
