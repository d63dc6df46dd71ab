/*
 * Wraps the activity's onCreate body as an AspectJ around closure: when the advice proceeds, run
 * unpacks the state array as activity, Bundle and JoinPoint, in that order, and calls
 * onCreateBody.
 */
package com.milelio.shanpao.ui.training.plan.view;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Aspect of method onCreate
public class TrainingCourseDetailAfterActivity$OnCreateClosure extends AroundClosure {
    public TrainingCourseDetailAfterActivity$OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((TrainingCourseDetailAfterActivity) state[0]).onCreateBody((Bundle) state[1], (JoinPoint) state[2]);
        return null;

    }
}
