/*
 * Carries the activity, the bundle and the join point in its state array, so the permission aspect
 * can run the real onCreate body when it proceeds.
 */
package com.milelio.shanpao.ui.groups.group.create;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the body of GroupCreateCompletedActivity.onCreate for the permission aspect.
 */
public class GroupCreateCompletedActivityOnCreateClosure extends AroundClosure {
    public GroupCreateCompletedActivityOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the stored state, not run's args: index 0 is the activity, 1 the bundle and 2 the
        // join point.
        Object[] state = this.state;
        GroupCreateCompletedActivity.onCreateAroundBody((GroupCreateCompletedActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
