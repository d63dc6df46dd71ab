/*
 * Bound service that gives in-process clients one binder to drive speech recognition and wake-up
 * on one side and text-to-speech playback on the other. onCreate builds the binder, and the
 * binder's constructor creates the playback presenter and initializes its player at once. The
 * parser presenter is created lazily by wakeUpVoice or startVoiceParser and is released and nulled
 * by stopVoiceParser. Until it exists, startSco, stopRecorderBySwitch and clearAiuiData do
 * nothing. onDestroy logs an event and then stops the parser and playback.
 */
package com.milelio.shanpao.core.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.zendarel.component.statistics.eventlog.EventAgent;
import cn.zendarel.library.base.util.ServiceUtils;

import com.iflytek.cloud.SynthesizerListener;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.core.voice.IVoiceService;
import com.milelio.shanpao.core.voice.presenter.VoiceParserPresenter;
import com.milelio.shanpao.core.voice.presenter.VoicePlayPresenter;
import com.milelio.shanpao.core.voice.presenter.impl.VoiceParserPresenterImpl;
import com.milelio.shanpao.core.voice.presenter.impl.VoicePlayPresenterImpl;

public class IntelliVoiceService extends Service {
	public static final String TAG = "IntelliVoiceService";
	private static final String VOICE_PARAM_ASSET_PATH = "cfg/aiui.cfg";
	private VoiceServiceBinder mVoiceBinder;

	/**
	 * Returns true only if the service is already running; otherwise it requests a start and
	 * returns false, so false means "start requested", not "failed".
	 */
	public static boolean checkVoiceServiceIsRunning(Context context){
		// The name is built from the app package name, so it names this class only while that
		// package name is com.milelio.shanpao.
		if (ServiceUtils.isServiceRunning(context, context.getPackageName() + ".core.service.IntelliVoiceService")) {
			return true;
		}
		Intent mServiceIntent = new Intent(context, IntelliVoiceService.class);
		// startService is asynchronous, so onCreate has not run yet when this returns false.
		context.startService(mServiceIntent);
		return false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Logs a creation event before the binder exists.
		EventAgent.onEvent("007001").save();

		mVoiceBinder = new VoiceServiceBinder();

	}

	@Override
	public IBinder onBind(Intent intent) {
		return mVoiceBinder;
	}

	@Override
	public void onDestroy() {
		// The destroy event carries the current epoch time in milliseconds as a string.
		EventAgent.onEvent("007002").put("destroy_time", String.valueOf(System.currentTimeMillis())).save();
		// The parser is stopped first, which nulls it, so any later parser call on the binder is a
		// no-op.
		mVoiceBinder.stopVoiceParser();
		mVoiceBinder.stopPlayingVoice();
	}

	/**
	 * Because onBind returns this object directly, a local client can cast the IBinder to
	 * IVoiceService.
	 */
	private class VoiceServiceBinder extends Binder implements IVoiceService {
		/**
		 * Set in the constructor and never reassigned, so the playback methods below do not
		 * null-check it.
		 */
		private VoicePlayPresenter mVoicePlayPresenter;
		/**
		 * Null until wakeUpVoice or startVoiceParser runs, and null again after stopVoiceParser.
		 */
		private VoiceParserPresenter mVoiceParserPresenter;

		public VoiceServiceBinder() {
			// Takes the application instance rather than the service as its context.
			mVoicePlayPresenter = new VoicePlayPresenterImpl(ShanPaoApplication.getInstance());
			mVoicePlayPresenter.initPlayer();
		}

		/**
		 * 唤醒功能
		 */
		@Override
		public void wakeUpVoice(boolean isWakeOn) {
			// Creates the parser on demand, so wake-up can be toggled without calling
			// startVoiceParser first.
			if (null == mVoiceParserPresenter) {
				mVoiceParserPresenter = new VoiceParserPresenterImpl(ShanPaoApplication.getInstance());
			}

			if (isWakeOn) {
				mVoiceParserPresenter.wakeUpVoice();
			} else {
				mVoiceParserPresenter.wakeDownVoice();
			}
		}

		@Override
		public void startSco() {
			if (null != mVoiceParserPresenter) {
				mVoiceParserPresenter.startSco();
			}
		}

		@Override
		public void stopRecorderBySwitch() {
			if (null != mVoiceParserPresenter) {
				mVoiceParserPresenter.stopRecorderBySwitch();
			}
		}

		@Override
		public void startVoiceParser() {
			// Only makes sure the presenter exists; repeated calls keep the current one.
			if (null == mVoiceParserPresenter) {
				mVoiceParserPresenter = new VoiceParserPresenterImpl(ShanPaoApplication.getInstance());
			}
		}

		@Override
		public void stopVoiceParser() {
			if (null != mVoiceParserPresenter) {
				// Destroyed before being nulled, so the next wake-up or start builds a fresh
				// presenter.
				mVoiceParserPresenter.onDestroy();
				mVoiceParserPresenter = null;
			}
        }

		@Override
		public void clearAiuiData(int data) {
			if (null != mVoiceParserPresenter) {
				mVoiceParserPresenter.clearAiuiData(data);
			}
		}

		/****************** 智能语音播报 API ******************/

		@Override
		public void startPlayingVoice(String content, SynthesizerListener listener) {
			mVoicePlayPresenter.startPlayingVoice(content, listener);
		}

		@Override
		public void synthesizeToUri(String content, String uri, SynthesizerListener listener) {
			mVoicePlayPresenter.synthesizeToUri(content, uri, listener);
		}

		@Override
		public void stopPlayingVoice() {
			mVoicePlayPresenter.stopPlayingVoice();
		}

		@Override
		public boolean isSpeaking() {
			return mVoicePlayPresenter.isSpeaking();
		}
	}
}
