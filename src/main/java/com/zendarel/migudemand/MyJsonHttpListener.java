/*
 * Turns HTTP JSON callbacks into Handler messages. On both success and failure it obtains a
 * Message from the handler, puts the request's eventID in what and an outcome code in arg1 (200
 * for success, 255 for failure), lets the subclass fill the message from the response through
 * getMessage, and then sends it. The receiving handler can tell requests apart by what and
 * outcomes by arg1.
 */
package com.zendarel.migudemand;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.wondervolley.http.listener.JsonHttpListener;
import com.android.wondervolley.utils.MyLogger;

import java.util.Map;

import org.json.JSONObject;

public abstract class MyJsonHttpListener<T> extends JsonHttpListener<T> {
	private int eventID;
	private Context nActivity;
	private Handler handler;
	@SuppressWarnings("unused")
	private boolean show_dialog;
	@SuppressWarnings("unused")
	private int getDataType;

	/**
	 * The handler must be non-null, because both result callbacks call methods on it.
	 */
	public MyJsonHttpListener(int eventID, final Context mContext, Handler handler) {
		this.eventID = eventID;
		this.nActivity = mContext;
		this.handler = handler;
	}

	@Override
	public void onStart() {

	}

	@Override
	protected void onSuccess(int statusCode, Map<String, String> headers,
			T response, JSONObject jsonResponse, boolean isRespFromCache) {
		Message msg = handler.obtainMessage();
		msg.what = eventID;
		msg.arg1 = 200;
		// getMessage runs before sendMessage so the subclass's data is already attached when the
		// receiver gets the message.
		getMessage(response, msg);
		handler.sendMessage(msg);
	}

	@Override
	public void onFailure(Throwable e, T response) {

		// The throwable is only logged when present; the failure message is still sent either way.
		if (e != null)
			MyLogger.getLogger().d("http fail 1===" + e.toString());

		Message msg = handler.obtainMessage();
		msg.what = eventID;
		msg.arg1 = 255;
		getMessage(response, msg);
		handler.sendMessage(msg);
	}

	public abstract void getMessage(T response, Message msg);
}
