/*
 * AspectJ around closure that holds the activity, its saved-state Bundle and the join point, and
 * when run passes them in that order to the activity's onCreate body.
 */
package com.milelio.shanpao.ui.groups.group.active;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupLastWeekActvieActivity$AjcClosure1 extends AroundClosure {
    public GroupLastWeekActvieActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GroupLastWeekActvieActivity.onCreate_aroundBody0((GroupLastWeekActvieActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
