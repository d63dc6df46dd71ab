package com.weltezo.ble.tools;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Timers of the BLE link: connection timeout, command reply timeout and auto disconnect. Each
 * timer that runs out sends its broadcast to BLEService's command receiver.
 */
public class ConnectionManager {

	public static final String ACTION_CONNECTION_TIMEOUT = "com.launch.ble.action_connection_timeout";
	public static final String ACTION_SEND_COMMAND_TIMEOUT = "com.launch.ble.action_send_command_timeout";
	public static final String ACTION_AUTO_DISCONNECT_BLE = "com.launch.ble.action_auto_disconnect_ble";

	private static ConnectionManager instance = null;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** seconds */
	private int connectionTimeout = 15;
	private int sendCommandTimeout = 5;
	private int autoDisconnectTimes = 60;

	private final Runnable connectionTimeoutTask = new Broadcast(ACTION_CONNECTION_TIMEOUT);
	private final Runnable sendCommandTimeoutTask = new Broadcast(ACTION_SEND_COMMAND_TIMEOUT);
	private final Runnable autoDisconnectTask = new Broadcast(ACTION_AUTO_DISCONNECT_BLE);

	private ConnectionManager(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized ConnectionManager getInstance(Context context) {
		if (instance == null) {
			instance = new ConnectionManager(context);
		}
		return instance;
	}

	private class Broadcast implements Runnable {
		private final String action;

		Broadcast(String action) {
			this.action = action;
		}

		@Override
		public void run() {
			context.sendBroadcast(new Intent(action), Manifest.permission.BLUETOOTH);
		}
	}

	public void setConnectionTimeout(int seconds) {
		if (seconds > 0) {
			connectionTimeout = seconds;
		}
	}

	public void setSendCommandTimeout(int seconds) {
		if (seconds > 0) {
			sendCommandTimeout = seconds;
		}
	}

	public void setAutoDisconnectTimes(int seconds) {
		if (seconds > 0) {
			autoDisconnectTimes = seconds;
		}
	}

	public void startConnectionTimeout() {
		handler.removeCallbacks(connectionTimeoutTask);
		handler.postDelayed(connectionTimeoutTask, connectionTimeout * 1000L);
	}

	public void stopConnectionTimeout() {
		handler.removeCallbacks(connectionTimeoutTask);
	}

	public void startSendCommandTimeout() {
		handler.removeCallbacks(sendCommandTimeoutTask);
		handler.postDelayed(sendCommandTimeoutTask, sendCommandTimeout * 1000L);
	}

	public void stopSendCommandTimeout() {
		handler.removeCallbacks(sendCommandTimeoutTask);
	}

	public void startAutoDisconnect() {
		handler.removeCallbacks(autoDisconnectTask);
		handler.postDelayed(autoDisconnectTask, autoDisconnectTimes * 1000L);
	}

	public void resetAutoDisconnect() {
		startAutoDisconnect();
	}

	public void stopAutoDisconnect() {
		handler.removeCallbacks(autoDisconnectTask);
	}
}
