/*
 * Around-closure the permission advice proceeds into: run takes the activity, bundle and join
 * point from its state array, in the order onCreate packed them, and calls runOnCreate.
 */
package com.milelio.shanpao.ui.community.msg;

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
        NewFansListActivity activity = (NewFansListActivity) state[0];
        Bundle bundle = (Bundle) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        activity.runOnCreate(bundle, joinPoint);
        return null;
    }
}
