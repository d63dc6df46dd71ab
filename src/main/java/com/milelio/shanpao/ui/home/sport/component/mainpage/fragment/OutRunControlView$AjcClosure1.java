/*
 * An AspectJ around-closure: run reads the view from state slot 0 and the join point from slot 1,
 * passes both to the static startSportByGpsBody, and returns null.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OutRunControlView$AjcClosure1 extends AroundClosure {
    public OutRunControlView$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        OutRunControlView.startSportByGpsBody((OutRunControlView) closureState[0], (JoinPoint) closureState[1]);
        return null;
    }
}
