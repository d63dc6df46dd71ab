/*
 * Carries the activity, the saved-state Bundle and the JoinPoint for an advised onCreate; run
 * passes them to SearchTrainActivity.onCreate_aroundBody0 and returns null.
 */
package com.milelio.shanpao.ui.training.home.view.impl;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchTrainActivity$AjcClosure1 extends AroundClosure {
    public SearchTrainActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchTrainActivity.onCreate_aroundBody0((SearchTrainActivity) state[0], (Bundle) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
