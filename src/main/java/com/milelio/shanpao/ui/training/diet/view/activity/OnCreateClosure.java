/*
 * AspectJ around closure for DietPlanDetailActivity.onCreate. When PermissionAspect's advice
 * proceeds, run unpacks the stored activity, bundle and join point and calls onCreateBody.
 */
package com.milelio.shanpao.ui.training.diet.view.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure {
    public OnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DietPlanDetailActivity.onCreateBody((DietPlanDetailActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
