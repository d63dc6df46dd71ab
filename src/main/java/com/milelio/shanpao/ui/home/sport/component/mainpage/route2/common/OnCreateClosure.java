/*
 * Closure handed to the permission aspect; when the advice runs it, control reaches
 * ChooseSportRecordActivity.onCreateBody.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure {

    public OnCreateClosure(Object[] args) {
        super(args);
    }

    /**
     * The args parameter is ignored. The activity, bundle and join point come from the stored
     * state by index, and null is returned because onCreate is void.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Bundle bundle = (Bundle) state[1];
        JoinPoint thisJoinPoint = (JoinPoint) state[2];
        ChooseSportRecordActivity.onCreateBody((ChooseSportRecordActivity) state[0], bundle, thisJoinPoint);
        return null;
    }
}
