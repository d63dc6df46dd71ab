/*
 * Lets the permission aspect's around-advice resume the activity's real onCreate work by unpacking
 * the activity, saved bundle and join point held in state.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure {
    public OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PreventInjuryTestScoreShareActivity.onCreateAroundBody((PreventInjuryTestScoreShareActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
