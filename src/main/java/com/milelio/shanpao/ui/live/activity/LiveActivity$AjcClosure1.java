/*
 * Holds the activity, saved-state bundle and join point captured by LiveActivity.onCreate and,
 * when PermissionAspect proceeds, runs the real onCreate body with them.
 */
package com.milelio.shanpao.ui.live.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LiveActivity$AjcClosure1 extends AroundClosure {
    public LiveActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        LiveActivity.onCreate_aroundBody0((LiveActivity)this.state[0], (Bundle)this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
