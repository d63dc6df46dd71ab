/*
 * Links the aspect's around-closure back to the activity: run unpacks the state array built in
 * AbstractStartupActivity.onCreate (activity, bundle, join point) and calls onCreateBody.
 */
package com.milelio.shanpao.ui.first;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AbstractStartupActivityOnCreateClosure extends AroundClosure {
	public AbstractStartupActivityOnCreateClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		AbstractStartupActivity activity = (AbstractStartupActivity) state[0];
		Bundle bundle = ((Bundle) state[1]);
		JoinPoint thisJoinPoint = (JoinPoint) state[2];
		activity.onCreateBody(bundle, thisJoinPoint);
		return null;
	}
}
