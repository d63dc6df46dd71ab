/*
 * Builds and queues network requests. activateApp lets one activation through at a time by
 * checking and setting a flag under a lock. It stores the listener and code in static fields, then
 * hands an ActivateRequest to TaskExecutor through executeRequest with one shared
 * DefaultTaskCallback. validateAccess queues a ValidateAccessRequest with no callback.
 */
package com.melnevo.miguqingongsdk.network.http;

import android.content.Context;

import com.melnevo.miguqingongsdk.network.http.api.request.ActivateRequest;
import com.melnevo.miguqingongsdk.network.http.api.request.ApiRequest;
import com.melnevo.miguqingongsdk.network.http.api.request.ValidateAccessRequest;
import com.melnevo.miguqingongsdk.network.http.api.params.ActivateParams;
import com.melnevo.miguqingongsdk.network.http.api.params.RequestParams;
import com.melnevo.miguqingongsdk.network.http.api.params.ValidateParams;
import com.melnevo.miguqingongsdk.network.http.task.OnActivateAppListener;
import com.melnevo.miguqingongsdk.network.http.task.TaskCallback;
import com.melnevo.miguqingongsdk.network.http.task.NetworkTask;
import com.melnevo.miguqingongsdk.network.http.task.TaskExecutor;

public class NetworkManager {
	
	/* 激活上下文信息 */
	static OnActivateAppListener activateListener;
	static String activeCode;
	static Context appContext;
	/**
	 * Checked and set only inside synchronized(lock) here; package-private like the fields above,
	 * so other classes in this package can reach them.
	 */
	static boolean activating;
	static Object lock = new Object();
	
	private static boolean initialized = false;
	/**
	 * One callback instance is shared by every activation request.
	 */
	private static TaskCallback callback = new DefaultTaskCallback();
	
	private static void executeRequest(Context context, ApiRequest request, RequestParams params, TaskCallback callback) {
		try {
			NetworkTask task = new NetworkTask(request, params, callback, context);
			TaskExecutor.execute(task);
		} catch (NullPointerException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onFailure(request, e.toString());
			}
		}
	}
	
	/** 请求激活 */
	public static void activateApp(Context context, String activeCode, OnActivateAppListener activateListener){
		synchronized (lock) {
			// Returns without calling the listener, so a second submit while one is running gets
			// no callback from this call.
			if(activating || context==null || activateListener==null){
				return;
			}
			// Setting the flag inside the same lock as the check keeps two threads from both
			// passing.
			activating = true;
		}
		ActivateRequest request = new ActivateRequest(context, activeCode);
		ActivateParams param = new ActivateParams();
		// Stored outside the lock, after the flag is set, then read by the shared callback path.
		NetworkManager.activateListener = activateListener;
		NetworkManager.activeCode = activeCode;
		executeRequest(context, request, param, NetworkManager.callback);
	}
	
	public static void validateAccess(final Context context){
		ValidateAccessRequest request = new ValidateAccessRequest(context);
		ValidateParams param = new ValidateParams();
		executeRequest(context, request, param, null);
	}
}
