/*
 * Carries the activity, its saved-state bundle and the join point in an AspectJ around closure;
 * run unpacks them in that order and calls the activity's onCreate body.
 */
package com.milelio.shanpao.ui.training.playing.view.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchOnCreateClosure extends AroundClosure {
    public SearchOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TrainingNormalListSearchActivity.onCreateBody((TrainingNormalListSearchActivity) state[0],
                (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
