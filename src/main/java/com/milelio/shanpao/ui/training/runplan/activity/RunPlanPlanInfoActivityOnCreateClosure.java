/*
 * Closure passed to the permission aspect. When run, it unpacks the activity, bundle and join
 * point that onCreate stored, in that order, and calls onCreateAroundBody.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RunPlanPlanInfoActivityOnCreateClosure extends AroundClosure {
    public RunPlanPlanInfoActivityOnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RunPlanPlanInfoActivity.onCreateAroundBody((RunPlanPlanInfoActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
