/*
 * Closure whose run method executes the forgot-password activity's real onCreate body, with the
 * activity, bundle and join point taken from indices 0, 1 and 2 of its state.
 */
package com.cmcc.migupaysdk.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiguMoneyForgetPwdActivity$AjcClosure1 extends AroundClosure {
	public MiguMoneyForgetPwdActivity$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] closureState = this.state;
		MiguMoneyForgetPwdActivity.onCreate_aroundBody0((MiguMoneyForgetPwdActivity) closureState[0], (Bundle) closureState[1],
				(JoinPoint) closureState[2]);
		return null;
	}

}
