/*
 * Around-advice closure for the new-password screen's onCreate: run unpacks the activity, the
 * saved Bundle and the JoinPoint from the captured state array, in that order, and passes them to
 * onCreateAroundBody0.
 */
package com.cmcc.migupaysdk.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiguMoneySetNewPwdActivity$AjcClosure1 extends AroundClosure {
    public MiguMoneySetNewPwdActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiguMoneySetNewPwdActivity.onCreateAroundBody0((MiguMoneySetNewPwdActivity) state[0], (Bundle) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
