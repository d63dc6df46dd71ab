/*
 * Around-closure for the web screen's onCreate. It unpacks the activity, Bundle and JoinPoint
 * captured at construction, ignores run's own argument array and calls the static body.
 */
package com.cmcc.migupaysdk.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiguManageWebActivityOnCreateClosure extends AroundClosure {
    public MiguManageWebActivityOnCreateClosure(final Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(final Object[] args) {
        final Object[] state = this.state;
        MiguManageWebActivity.onCreate_aroundBody0((MiguManageWebActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }
}
