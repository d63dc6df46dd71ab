/*
 * Keeps the presenter's foreground flag in step with the app's own IS_FORGROUND_INTENT broadcast
 * and starts or stops recording to match. DeviceStatusReceiver reads the same flag. onReceive runs
 * the work through BroadcastReceiverAspect's around advice and a ForegroundReceiverClosure, which
 * calls onReceiveBody.
 */
package com.milelio.shanpao.core.voice.presenter.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.zendarel.componet.aspect.BroadcastReceiverAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ForegroundReceiver extends BroadcastReceiver {
	//供切面使用的连接点
	private static JoinPoint.StaticPart onReceiveStaticPart;
	final VoiceParserPresenterImpl presenter;

	static {
		Factory factory = new Factory("VoiceParserPresenterImpl.java", ForegroundReceiver.class);
		onReceiveStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onReceive",
						"com.milelio.shanpao.core.voice.presenter.impl.ForegroundReceiver",
						"android.content.Context:android.content.Intent", "context:intent", "", "void"), 320);
	}

	/*package*/ ForegroundReceiver(VoiceParserPresenterImpl presenter) {
		this.presenter = presenter;
	}

	static final void onReceiveBody(ForegroundReceiver receiver, Context context, Intent intent, JoinPoint joinPoint) {
		// A missing extra defaults to false and is handled as going to the background, which stops
		// the recorder.
		if (intent.getBooleanExtra(VoiceParserPresenterImpl.IS_FORGROUND_INTENT_EXTRA, false)) {
			receiver.presenter.mIsForground = true;
			// startRecorder still passes through PermissionAspect, and startRecorderBody records
			// only while logged in, so a true flag does not guarantee recording.
			receiver.presenter.startRecorder();
		} else {
			receiver.presenter.mIsForground = false;
			receiver.presenter.stopRecorder();
		}
	}

	//交由切面包裹执行
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onReceiveStaticPart, this, this, context, intent);
			BroadcastReceiverAspect aspect = BroadcastReceiverAspect.aspectOf();
			Object[] state = {this, context, intent, joinPoint};
			aspect.onReceiveMethodAround(new ForegroundReceiverClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Rethrows the advice's Throwable unchanged.
			throw sneakyThrow(throwable);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
