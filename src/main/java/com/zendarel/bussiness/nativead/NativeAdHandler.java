/*
 * Delivers load results to the app's native ad listener on the main thread: loader code posts a
 * message code with sendWithPayload, and handleMessage casts msg.obj by that code and calls
 * onAdLoaded or onAdFailed.
 */
package com.zendarel.bussiness.nativead;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUNativeAdListener;

import java.util.List;

public class NativeAdHandler extends Handler {
	private MIGUNativeAdListener listener;

	public static final int MSG_AD_LOADED = 0;
	public static final int MSG_AD_FAILED = 1;
	public static final int MSG_CANCEL = 2;

	/**
	 * Binding to the main looper means listener callbacks run on the UI thread, whatever thread
	 * sent the message.
	 */
	public NativeAdHandler(){
		super(Looper.getMainLooper());
	}

	public void sendWhat(int what){
		sendMessage(obtainMessage(what));
	}

	public void sendWithPayload(int what, Object payload){
		sendMessage(obtainMessage(what, payload));
	}

	public void setListener(MIGUNativeAdListener listener){
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		// MSG_CANCEL and unknown codes are ignored; setListener must have set a non-null listener
		// before a loaded or failed message arrives.
		switch (msg.what) {
			case MSG_AD_LOADED:
				List<MIGUNativeAdDataRef> data = (List<MIGUNativeAdDataRef>)msg.obj;
				listener.onAdLoaded(data);
				break;
			case MSG_AD_FAILED:
				MIGUAdError adError = (MIGUAdError)msg.obj;
				listener.onAdFailed(adError);
				break;
		}
	}
}
