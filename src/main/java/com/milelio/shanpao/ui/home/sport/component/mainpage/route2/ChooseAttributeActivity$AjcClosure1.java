/*
 * Closure that PermissionAspect's advice runs to perform the real onCreate body; its state array
 * holds the activity, the Bundle and the JoinPoint, in that order.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChooseAttributeActivity$AjcClosure1  extends AroundClosure
{ 
	public ChooseAttributeActivity$AjcClosure1(Object[] args)	{
		super(args);
	}

	@Override
	public Object run(Object[] args) {
				Object[] state = this.state;
						// These indexes must match the order of the array built in
						// ChooseAttributeActivity.onCreate.
						ChooseAttributeActivity.onCreate_aroundBody0((ChooseAttributeActivity)state[0],(Bundle)state[1],(JoinPoint)state[2]);
						return null;
	}
}
