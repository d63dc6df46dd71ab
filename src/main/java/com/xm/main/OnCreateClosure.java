/*
 * Runs MainActivity.onCreateBody with the activity, saved state and join point packed by onCreate,
 * so the aspect's proceed reaches the real setup; run ignores its args and returns null.
 */
package com.xm.main;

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
        MainActivity activity = (MainActivity) state[0];
        Bundle savedInstanceState = (Bundle) state[1];
        JoinPoint jp = (JoinPoint) state[2];

        activity.onCreateBody(savedInstanceState, jp);
        return null;
    }
}
