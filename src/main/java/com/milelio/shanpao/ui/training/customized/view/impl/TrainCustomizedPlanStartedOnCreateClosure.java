/*
 * The closure that PermissionAspect's advice runs for the started-plan screen. run ignores its
 * argument and unpacks the activity, the saved Bundle and the join point from the constructor's
 * state array, in that order.
 */
package com.milelio.shanpao.ui.training.customized.view.impl;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TrainCustomizedPlanStartedOnCreateClosure extends AroundClosure {

    public TrainCustomizedPlanStartedOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TrainCustomizedPlanStartedActivity.onCreateBody((TrainCustomizedPlanStartedActivity) state[0],(Bundle) state[1],  (JoinPoint) state[2]);
        return null;
    }
}
