/*
 * Around-closure for the barcode screen's onCreate. It calls the static body with the activity,
 * Bundle and JoinPoint stored at construction, ignores run's own argument array and returns null.
 */
package com.cmcc.migupaysdk.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiguMoneyBarCodeExchangeActivityOnCreateClosure extends AroundClosure {
    public MiguMoneyBarCodeExchangeActivityOnCreateClosure(final Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(final Object[] args) {
        final Object[] state = this.state;
        MiguMoneyBarCodeExchangeActivity.onCreate_aroundBody0((MiguMoneyBarCodeExchangeActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }
}
