/*
 * Forwards run-data change events to every registered RunCallback on the UI thread. Each public
 * send method drops the event while the screen is off. Otherwise it posts a MessageRunnable
 * carrying the event code and the RunModel taken from RunManager at posting time. The runnable
 * reads the callback list from RunManager only when it runs.
 */
package cn.zendarel.component.run.core;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.run.contract.RunCallback;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.SystemUtils;

import java.util.List;

/**
 * @description 发送消息
 */
public class MessageSender {
	/**
	 * 计时
	 */
	public void sendDuration() {
		if (!SystemUtils.isScreenOn()) return;

		sendMessage(RunCallback.DURATION);
	}

	/**
	 * 路程
	 */
	public void sendMileage() {
		if (!SystemUtils.isScreenOn()) return;

		sendMessage(RunCallback.MILEAGE);
	}

	/**
	 * 运动状态
	 */
	public void sendRunState() {
		if (!SystemUtils.isScreenOn()) return;

		sendMessage(RunCallback.RUN_STATE);
		// A state change also refreshes the timer display. The screen check repeats inside
		// sendDuration.
		sendDuration();
	}

	/**
	 * 位置
	 */
	public void sendLocation() {
		if (!SystemUtils.isScreenOn()) return;

		sendMessage(RunCallback.LOCATION);
	}

	/**
	 * 间隔分钟
	 */
	public void sendTimeByOneMinute() {
		if (!SystemUtils.isScreenOn()) return;

		// TIME_MINUTE_ONE is 17, that is (1<<4)|1, so it shares the 16 bit with TIME_SECOND_TEN.
		sendMessage(RunCallback.TIME_MINUTE_ONE);
	}

	/**
	 * 间隔公里
	 */
	public void sendDistanceByOneKilometer() {
		if (!SystemUtils.isScreenOn()) return;

		sendMessage(RunCallback.DISTANCE_KILOMETER_ONE);
	}

	public void sendHeartRate() {
		if (!SystemUtils.isScreenOn()) return;

		sendMessage(RunCallback.HEART_RATE);
	}

	public void sendActualInfo() {
		if (!SystemUtils.isScreenOn()) return;

		sendMessage(RunCallback.ACTUAL_INFO);
	}

	private void sendMessage(int message) {
		// The model is captured here, when the event is posted, not when the UI thread runs it.
		SPExecutor.get().runOnUiThread(new MessageRunnable(message, RunManager.get().getRunModel()));
	}

	private class MessageRunnable implements Runnable {
		int message;
		RunModel runModel;

		MessageRunnable(int message, RunModel runModel) {
			this.message = message;
			this.runModel = runModel;
		}

		@Override
		public void run() {
			SLog.d("message : " + message);
			List<RunCallback> runCallbacks = RunManager.get().getRunCallbacks();
			if (runCallbacks.isEmpty()) return;

			// A null model is forwarded only for LOCATION. Every other code is dropped, so those
			// callbacks always receive a non-null model.
			if (runModel == null && RunCallback.LOCATION != message) return;

			for (RunCallback runCallback : runCallbacks) {
				runCallback.onValueChanged(message, runModel);
			}
		}
	}
}
