/*
 * Relays ad results to a MIGUAdListener, or to a ListenerCallback for MSG_CALLBACK, on the main
 * thread. A sender posts a message code, optionally delayed or with a payload, and handleMessage
 * calls the matching listener method.
 */
package com.zendarel.bussiness;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdListener;

public class ListenerHandler extends Handler {
	
	public static final int MSG_AD_RECEIVE = 0;
	public static final int MSG_AD_FAILED = 1;
	public static final int MSG_AD_CLICK = 2;
	public static final int MSG_AD_CLOSE = 3;
	public static final int MSG_CALLBACK = 4;
	
	private MIGUAdListener listener;
	private ListenerCallback callback;
	
	public ListenerHandler() {
		super(Looper.getMainLooper());
	}
	
	public void send(int what) {
		this.sendMessage(obtainMessage(what));
	}
	
	public void sendDelayed(int what, int delay) {
		this.sendMessageDelayed(obtainMessage(what), delay);
	}
	
	public void sendWithPayload(int what, Object obj) {
		this.sendMessage(obtainMessage(what, obj));
	}
	
	public void setListener(MIGUAdListener listener) {
		this.listener = listener;
	}
	
	public void setCallback(ListenerCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * The listener and callback are read when the message is handled, so the one set at that
	 * moment receives it; MSG_AD_FAILED needs its obj to be a MIGUAdError.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_AD_RECEIVE:
				listener.onAdReceive();
				break;
				
			case MSG_AD_FAILED:
				listener.onAdFailed((MIGUAdError)msg.obj);
				break;
				
			case MSG_AD_CLICK:
				listener.onAdClick(null, null);
				break;
				
			case MSG_AD_CLOSE:
				listener.onAdClose();
				break;
			
			case MSG_CALLBACK:
				callback.onCallback();
				break;
			default:
				break;
		}
	}
}
