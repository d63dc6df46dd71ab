/*
 * Closure holding the activity, Bundle and join point in its state array; run passes those three
 * values to CommonXListActivity.onCreateAroundBody and returns null.
 */
package com.milelio.shanpao.common.baseframe;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonXListActivity$OnCreateClosure extends AroundClosure {
	public CommonXListActivity$OnCreateClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		CommonXListActivity.onCreateAroundBody(((CommonXListActivity) state[0]), ((Bundle) state[1]), ((JoinPoint) state[2]));
		return null;
	}
}
