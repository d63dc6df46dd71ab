/*
 * Wraps the StepRankingActivity onCreate body as an AspectJ around closure. run unpacks the
 * activity, the saved Bundle and the join point from state and calls onCreate_aroundBody0.
 */
package com.milelio.shanpao.ui.home.sport.rank;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StepRankingActivity$AjcClosure1 extends AroundClosure {
    public StepRankingActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        StepRankingActivity.onCreate_aroundBody0((StepRankingActivity) state[0], (Bundle) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
