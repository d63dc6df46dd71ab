/*
 * Around-closure through which the permission aspect's advice runs
 * TrainFinishActivity.handleOnCreate with the activity, bundle and join point held in its state.
 */
package com.milelio.shanpao.ui.training.playing.view.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure {
    @Override
    public Object run(Object[] strings) {

        Object[] stateTemp = this.state;
        // State order must match the array built in onCreate: activity, bundle, join point.
        TrainFinishActivity.handleOnCreate((TrainFinishActivity) stateTemp[0],
                (Bundle) stateTemp[1], (JoinPoint) stateTemp[2]);
        return null;
    }

    public OnCreateClosure(Object[] args) {
        super(args);
    }
}
