package com.zendarel.bussiness.videoad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.MIGUVideoAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the result of a video ad request to its listener on the main thread: message 0 carries
 * the loaded ads, message 1 the MIGUAdError.
 */
public class VideoAdCallbackDispatcher extends Handler {

	public static final int MSG_AD_LOADED = 0;
	public static final int MSG_AD_FAILED = 1;

	private MIGUVideoAdListener listener;

	public VideoAdCallbackDispatcher() {
		super(Looper.getMainLooper());
	}

	public void setListener(MIGUVideoAdListener listener) {
		this.listener = listener;
	}

	public void dispatchAds(int what, ArrayList ads) {
		sendMessage(obtainMessage(what, ads));
	}

	public void dispatchError(int what, MIGUAdError error) {
		sendMessage(obtainMessage(what, error));
	}

	@Override
	public void handleMessage(Message msg) {
		if (listener == null)
			return;
		switch (msg.what) {
			case MSG_AD_LOADED:
				listener.onAdLoaded((List<MIGUVideoAdDataRef>) msg.obj);
				break;
			case MSG_AD_FAILED:
				listener.onAdFailed((MIGUAdError) msg.obj);
				break;
		}
	}
}
