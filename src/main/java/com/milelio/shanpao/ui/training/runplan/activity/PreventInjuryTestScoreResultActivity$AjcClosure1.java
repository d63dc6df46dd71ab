/*
 * Holds one onCreate call's arguments in its state array and, when run, unpacks them by position
 * (activity, saved bundle, join point) into the result activity's onCreate body.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PreventInjuryTestScoreResultActivity$AjcClosure1 extends AroundClosure {
    public PreventInjuryTestScoreResultActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PreventInjuryTestScoreResultActivity.onCreate_aroundBody0((PreventInjuryTestScoreResultActivity) state[0],
                (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
