/*
 * Closure handed to PermissionAspect's onCreate advice; running it resumes
 * TabPageActivity.onCreateAroundBody with the activity, bundle and join point stored as its state.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TabPageOnCreateClosure extends AroundClosure {
    public TabPageOnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TabPageActivity activity = ((TabPageActivity) state[0]);
        Bundle bundle = ((Bundle) state[1]);
        JoinPoint thisJoinPoint = ((JoinPoint) state[2]);
        activity.onCreateAroundBody(bundle, thisJoinPoint);
        // Returns null because the wrapped onCreate returns nothing; the run arguments are not
        // used.
        return null;
    }
}
