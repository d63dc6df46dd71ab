/*
 * The closure that PermissionAspect's advice runs for the preview screen. run ignores its argument
 * and unpacks the activity, the saved Bundle and the join point from the constructor's state
 * array, in that order.
 */
package com.milelio.shanpao.ui.training.customized.view.impl;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TrainCustomizedPlanPreviewOnCreateClosure extends AroundClosure {

    public TrainCustomizedPlanPreviewOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TrainCustomizedPlanPreviewActivity.onCreateBody((TrainCustomizedPlanPreviewActivity) state[0],(Bundle) state[1],  (JoinPoint) state[2]);
        return null;
    }
}
