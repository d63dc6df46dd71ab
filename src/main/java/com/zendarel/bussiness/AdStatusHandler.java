/*
 * Tracks one ad's lifecycle status and delivers lifecycle messages to a StatusCallback on the
 * handler's looper. A caller dispatches a message code, and processMessage updates the status at
 * once on the caller's thread before queuing the message. handleMessage later calls the matching
 * callback method on the looper thread. Both threads read and write the status under the handler's
 * lock. Once the status reaches exit it stays there, and every later dispatch is dropped.
 */
package com.zendarel.bussiness;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendarel.utils.Logger2;

public class AdStatusHandler extends Handler {

	private StatusCallback callback;
	public enum Priority {
		max, // send at front of queue
		normal, 
		min;
	}
	public static final int MSG_INIT = 0;
	public static final int MSG_REQUEST = 1;
	public static final int MSG_RESPONSE = 2;
	public static final int MSG_SHOW = 3;

	public static final int MSG_CLICK = 4;
	public static final int MSG_END = 5;
	public static final int MSG_TIMEOUT = 6;
	public static final int MSG_EXIT = 7;
	public static final int MSG_OTHER = 8;
	
	/**
	 * Starts at init and is moved by processMessage when a message is queued, not when it is
	 * handled, so it can run ahead of the callbacks.
	 */
	private AdConstants.AdStatus status = AdConstants.AdStatus.init;
	
	public AdStatusHandler(Looper looper, StatusCallback callback) {
		super(looper);
		this.callback = callback;
	}
	
	public synchronized AdConstants.AdStatus getStatus () {
		return this.status;
	}
	
	public void dispatch(int msg) {
		Message message = obtainMessage(msg);
		processMessage(message, Priority.normal, 0);
	}
	
	public void dispatchWithArg(int msg, int arg1) {
		// Handler has no (int, int) obtainMessage overload, so arg1 is boxed into msg.obj as an
		// Integer; callbacks find it there, not in msg.arg1.
		Message message = obtainMessage(msg, arg1);
		processMessage(message, Priority.normal, 0);
	}
	
	public void dispatchDelayed(Message message, int delay) {
		processMessage(message, Priority.normal, delay);
	}

	/**
	 * The public dispatch methods all pass normal priority; max puts the message at the front of
	 * the queue and ignores delay. MSG_CLICK, MSG_TIMEOUT and MSG_OTHER are queued without
	 * changing the status.
	 */
	protected void processMessage(Message message, Priority priority, int delay) {
		if (getStatus() == AdConstants.AdStatus.exit) {
			Logger2.warn("Ad_Android_SDK", "Ad status is exit, invalid request!");
			return;
		}
		
		switch (message.what) {
		case MSG_INIT:
			setStatus(AdConstants.AdStatus.init);
			break;
		
		case MSG_REQUEST:
			setStatus(AdConstants.AdStatus.request);
			break;
		
		case MSG_RESPONSE:
			setStatus(AdConstants.AdStatus.response);
			break;
		
		case MSG_SHOW:
			setStatus(AdConstants.AdStatus.show);
			break;
		
		case MSG_EXIT:
			setStatus(AdConstants.AdStatus.exit);
			break;
		
		case MSG_END:
			setStatus(AdConstants.AdStatus.end);
			break;
			
		default:
			break;
		}
		
		if (Priority.max == priority) {
			sendMessageAtFrontOfQueue(message);
		} else {
			sendMessageDelayed(message, delay);
		}
	}
	
	public synchronized void setStatus(AdConstants.AdStatus current) {
		Logger2.debug("Ad_Android_SDK", "setStatus: pre=" + this.status + ", cur=" + current);
		Logger2.record(null, "setStatus: pre=" + this.status + ", cur=" + current, 2);
		if (this.status == AdConstants.AdStatus.exit) {
			Logger2.critical("Ad_Android_SDK", "Invalid setting of ad status, current status is already exit!");
			return;
		}
		
		this.status = current;
	}
	
	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
				case MSG_REQUEST:
					callback.onRequest(msg);
					break;
				
				case MSG_RESPONSE:
					callback.onResponse();
					break;
				
				case MSG_SHOW:
					callback.onShow();
					break;
				
				case MSG_CLICK:
					callback.onClick(msg);
					break;
				
				case MSG_END:
					callback.onEnd(msg);
					break;
					
				case MSG_EXIT:
					callback.onExit();
					break;
					
				default:
					break;
			}
			
		} catch (Exception e) {
			// An exception thrown by a callback is swallowed here and marks the ad as ended,
			// unless it has already exited.
			setStatus(AdConstants.AdStatus.end);
			e.printStackTrace();
		}
	}
	
	public interface StatusCallback {
		public void onRequest(Message msg);
		public void onResponse();
		public void onShow();
		public void onClick(Message msg);
		public void onEnd(Message msg);
		public void onExit();
	}
	
}
