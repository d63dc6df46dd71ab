/*
 * Lets PermissionAspect proceed into recording: run unpacks the presenter and join point saved by
 * startRecorder and calls startRecorderBody.
 */
package com.milelio.shanpao.core.voice.presenter.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StartRecorderClosure extends AroundClosure {
	public StartRecorderClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		VoiceParserPresenterImpl.startRecorderBody((VoiceParserPresenterImpl)state[0],(JoinPoint)state[1]);
		return null;
	}
}
