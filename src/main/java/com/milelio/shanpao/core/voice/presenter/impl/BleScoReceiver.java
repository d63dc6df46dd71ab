/*
 * Handles Bluetooth SCO audio state broadcasts for the voice presenter. On a connected state it
 * sets the presenter's AudioManager to communication mode, reruns initVoice and posts the SCO
 * status message one second later, which starts the handler's repeating check. onReceive hands a
 * BleScoReceiverClosure to BroadcastReceiverAspect's around advice, which proceeds into
 * onReceiveBody with the same receiver, context and intent.
 */
package com.milelio.shanpao.core.voice.presenter.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Message;

import cn.zendarel.componet.aspect.BroadcastReceiverAspect;
import cn.zendarel.library.base.util.SLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BleScoReceiver extends BroadcastReceiver {
	//供切面使用的连接点
	private static JoinPoint.StaticPart onReceiveStaticPart;
	private final VoiceParserPresenterImpl presenter;

	static {
		Factory factory = new Factory("VoiceParserPresenterImpl.java", BleScoReceiver.class);
		onReceiveStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onReceive",
						"com.milelio.shanpao.core.voice.presenter.impl.BleScoReceiver",
						"android.content.Context:android.content.Intent", "context:intent", "", "void"), 285);
	}

	/*package*/ BleScoReceiver(VoiceParserPresenterImpl presenter) {
		this.presenter = presenter;
	}

	static final void onReceiveBody(BleScoReceiver receiver, final Context context, Intent intent, JoinPoint joinPoint) {
		VoiceParserPresenterImpl presenter = receiver.presenter;
		// A missing extra yields -1, which matches no case, so that broadcast is ignored; only the
		// connected state has any effect.
		int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
		switch (state) {
			case AudioManager.SCO_AUDIO_STATE_CONNECTED:
				if (presenter.mAudioManager == null) {
					presenter.mAudioManager = (AudioManager)presenter.mContext.getSystemService(Context.AUDIO_SERVICE);
				}

				presenter.mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

				presenter.initVoice();

				SLog.d("VoiceParser", "sco broadcast");

				Message msg = new Message();
				msg.what = VoiceParserPresenterImpl.MSG_HEAD_SET_SCO_STATUS;
				// Counts this first check; the presenter's handler stops SCO once the count
				// exceeds MSG_WAITING_INVALID_TIME.
				presenter.mInvalidCount++;
				// The presenter's onDestroy sets mHandler to null, after which nothing is posted
				// from here.
				if (null != presenter.mHandler) {
					presenter.mHandler.sendMessageDelayed(msg, 1000);
				}

				break;
			default:
				break;
		}
	}

	//交由切面包裹执行
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onReceiveStaticPart, this, this, context, intent);
			BroadcastReceiverAspect aspect = BroadcastReceiverAspect.aspectOf();
			Object[] state = {this, context, intent, joinPoint};
			aspect.onReceiveMethodAround(new BleScoReceiverClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
