/*
 * Holds onCreate's activity, bundle and join point in its state array and, when the permission
 * advice proceeds, runs CompanyGroupLevelActivity's onCreate body with them.
 */
package com.milelio.shanpao.ui.groups.company;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CompanyGroupLevelActivityOnCreateClosure extends AroundClosure {
    public CompanyGroupLevelActivityOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CompanyGroupLevelActivity.onCreate_aroundBody0((CompanyGroupLevelActivity) state[0], (Bundle) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
