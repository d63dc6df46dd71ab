/*
 * Adapts onCreateBody to AspectJ's AroundClosure: the state array holds the activity, Bundle and
 * JoinPoint, and run, called when the advice proceeds, unpacks them in that order and returns
 * null.
 */
package com.cmcc.migupaysdk.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RechargeByReadCardActivity$OnCreateClosure extends AroundClosure {
	public RechargeByReadCardActivity$OnCreateClosure(Object[] state) {
		super(state);
	}
 
	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		RechargeByReadCardActivity ajc$this_ = (RechargeByReadCardActivity)state[0];
		RechargeByReadCardActivity.onCreateBody(ajc$this_, (Bundle) state[1], (JoinPoint) state[2]);
		return null;
	}
}
