/*
 * Closure given to PermissionAspect's around advice; run unpacks the activity, bundle and join
 * point from its state and calls the real onCreate body.
 */
package com.milelio.shanpao.ui.person;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ModifyNicknameActivity$AjcClosure1 extends AroundClosure {

	public ModifyNicknameActivity$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		ModifyNicknameActivity.onCreate_aroundBody0((ModifyNicknameActivity) state[0],
			(Bundle) state[1], (JoinPoint) state[2]);
		return null;
	}
}
