/*
 * Runs DeviceStatusReceiver.onReceiveBody when BroadcastReceiverAspect's around advice proceeds.
 */
package com.milelio.shanpao.core.voice.presenter.impl;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceStatusReceiverClosure extends AroundClosure {
	public DeviceStatusReceiverClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// args is ignored; the casts rely on the saved state holding receiver, context, intent and
		// join point in the order DeviceStatusReceiver.onReceive built it.
		DeviceStatusReceiver.onReceiveBody((DeviceStatusReceiver)state[0],(Context)state[1],(Intent)state[2],(JoinPoint)state[3]);
		return null;
	}
}
