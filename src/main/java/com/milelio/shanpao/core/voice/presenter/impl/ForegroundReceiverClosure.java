/*
 * Runs ForegroundReceiver.onReceiveBody when the aspect proceeds.
 */
package com.milelio.shanpao.core.voice.presenter.impl;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ForegroundReceiverClosure extends AroundClosure {
	public ForegroundReceiverClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// args is ignored; the saved state must hold receiver, context, intent and join point in
		// that order, as ForegroundReceiver.onReceive builds it.
		ForegroundReceiver.onReceiveBody((ForegroundReceiver)state[0],(Context)state[1],(Intent)state[2],(JoinPoint)state[3]);
		return null;
	}
}
