/*
 * Runs CorporeityManageActivity's onCreate body when PermissionAspect proceeds, reading the
 * activity, bundle and join point from the state array in the order onCreate stored them.
 */
package com.milelio.shanpao.ui.equip.electronic.main.view.impl;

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
		CorporeityManageActivity.onCreateAroundBody((CorporeityManageActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
		return null;
	}
}
