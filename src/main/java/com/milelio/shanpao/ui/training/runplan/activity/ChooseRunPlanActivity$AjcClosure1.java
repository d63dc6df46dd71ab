/*
 * AspectJ around-closure for ChooseRunPlanActivity.onCreate. When the advice proceeds, run unpacks
 * the activity, bundle and join point from its state array and runs the real onCreate body.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChooseRunPlanActivity$AjcClosure1 extends AroundClosure {
    public ChooseRunPlanActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ChooseRunPlanActivity.onCreate_aroundBody0((ChooseRunPlanActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
