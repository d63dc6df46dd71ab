/*
 * Packs the arguments of FitnessActionLibraryActivity.onCreate so PermissionAspect's advice can
 * carry them. When run is called, it unpacks the state and calls onCreateBody.
 */
package com.milelio.shanpao.ui.training.action.view;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FitnessActionLibraryActivity$OnCreateAroundClosure extends AroundClosure {
    public FitnessActionLibraryActivity$OnCreateAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The order activity, bundle, join point must match the state array built in onCreate.
        FitnessActionLibraryActivity.onCreateBody((FitnessActionLibraryActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
