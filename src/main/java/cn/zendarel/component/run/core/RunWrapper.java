/*
 * Drives one run session by handing prepare, start, pause, resume, stop, restore and check calls
 * to an AbstractRunType chosen from a numeric run type, while logging battery and screen events.
 * The constructor registers the battery receiver with the application context and attaches
 * permanent observers to both receivers. release undoes this and drops the run type. start, resume
 * and pause use the run type directly, so prepare or restore must come first. restore rebuilds the
 * run type from RunManager's RunModel when that model has a run id but this wrapper holds no run
 * type.
 */
package cn.zendarel.component.run.core;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.run.core.type.AbstractRunType;
import cn.zendarel.component.run.core.type.IndoorRunType;
import cn.zendarel.component.run.core.type.OutdoorRunType;
import cn.zendarel.component.run.core.type.RidingType;
import cn.zendarel.component.run.core.type.WalkType;
import cn.zendarel.component.run.tool.util.RunUtils;
import cn.zendarel.component.statistics.eventlog.EventAgent;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.receiver.BatteryReceiver;
import cn.zendarel.library.base.receiver.ScreenReceiver;
import cn.zendarel.library.base.receiver.base.ActionEvent;
import cn.zendarel.library.base.receiver.base.SPReceiver;
import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.motion.outdoorrunandride.activity.ScreenLockActivity;

public class RunWrapper {
	private AbstractRunType mRunType;
	private BatteryReceiver mBatteryReceiver;
	private ScreenReceiver mScreenReceiver;
	// 电量信息
	private String mBatteryInfo;

	/**
	 * 注册电量与屏幕状态的监听
	 */
	public RunWrapper() {
		mBatteryReceiver = SPReceiver.get(BatteryReceiver.class);
		mScreenReceiver = SPReceiver.get(ScreenReceiver.class);
		// Registration comes before observing; release removes the observer and then unregisters.
		AppUtils.getContext().registerReceiver(mBatteryReceiver, mBatteryReceiver.getIntentFilter());
		mBatteryReceiver.getObservableAction().observeForever(mBatteryReceiverObserver);
		mScreenReceiver.getObservableAction().observeForever(mScreenReceiverObserver);
	}

	/**
	 * @return true 有未完成的记录且当前没有正在进行的运动
	 */
	private boolean needRestoreUnfinishedRun() {
		RunModel runModel = RunManager.get().getRunModel();
		if (runModel == null) {
			return false;
		}

		// A stored run id with no run type here is treated as a run cut off by the process being
		// killed.
		if (!TextUtils.isEmpty(runModel.runId) && mRunType == null) {
			long killedTime = System.currentTimeMillis();
			runModel.lastBeKilledTime = runModel.getCurrentTime();
			// For example, if now is 100000 and the model's current time is 40000, the logged gap
			// is 60000.
			killedTime -= runModel.getCurrentTime();
			RunUtils.printRunLog("may be killed : " + killedTime);
			EventAgent.onEvent("003006").put("killed_time", String.valueOf(killedTime)).save();
			return true;
		}
		return false;
	}

	public void prepare(int runType, @Nullable String taskId, int extendType) {
		// An existing run type is reused whatever runType is passed; only its prepare is called
		// again.
		if (mRunType == null) {
			// 1 and any unknown value give an outdoor run, 2 riding, 3 indoor and 6 walking.
			switch (runType) {
				case 3:
					mRunType = new IndoorRunType();
					break;
				case 1:
					mRunType = new OutdoorRunType();
					break;
				case 2:
					mRunType = new RidingType();
					break;
				case 6: {
					mRunType = new WalkType();
					break;
				}
				default:
					mRunType = new OutdoorRunType();
					break;
			}
		}
		mRunType.prepare(taskId, extendType);
	}

	public void start() {
		// Keep-alive starts before the run type starts; stop ends it after the run type stops.
		RunUtils.startKeepLive();
		mRunType.start();
	}

	public void resume() {
		mRunType.resume(false);
	}

	public void pause() {
		mRunType.pause(false);
	}

	public void stop(boolean isUpload) {
		// Logs the latest battery info from the observer, which stays null if no battery change
		// has arrived.
		EventAgent.onEvent("002004").put("event", "stop").put("info", mBatteryInfo).save();

		if (mRunType != null) {
			mRunType.stop(isUpload);
		}

		RunUtils.stopKeepLive();
	}

	public void restore() {
		if (needRestoreUnfinishedRun()) {
			final RunModel runModel = RunManager.get().getRunModel();
			if (runModel != null) {
				prepare(runModel.runType, runModel.taskId, runModel.extendType);
				// Restore and the state replay run on the queued IO executor, so this method
				// returns before they finish, and keep-alive starts right away.
				SPExecutor.get().getQueueIOThreadExecutor().execute(() -> {
					mRunType.restore();
					// 3: 暂停状态
					if (3 == runModel.runState) {
						// The true flag marks the restore path; the public pause and resume pass
						// false.
						mRunType.pause(true);
					} else {
						mRunType.resume(true);
					}
				});
				RunUtils.startKeepLive();
			}
		}
	}

	/**
	 * 检查当前运动的运行状态
	 */
	public void checkRun() {
		if (mRunType != null) {
			mRunType.checkRun();
		}
	}

	private Observer<ActionEvent> mScreenReceiverObserver = actionEvent -> {
		if (null == actionEvent) return;

		switch (actionEvent.action) {
			case Intent.ACTION_SCREEN_OFF:
				EventAgent.onEvent("002003").put("screen_type", "0").save();
				CpaHelper.checkBgRunningTime(false, false, false, "");
				break;
			case Intent.ACTION_SCREEN_ON:
				EventAgent.onEvent("002003").put("screen_type", "1").save();
				if (mRunType != null && mRunType.getMessageSender() != null) {
					// Pushes a fresh duration as the screen turns on, since MessageSender drops
					// events while the screen is off.
					mRunType.getMessageSender().sendDuration();
				}
				CpaHelper.checkBgRunningTime(false, true, false, "");
				break;
			default:
				break;
		}

		// Runs for every non-null event, including actions that are neither screen on nor screen
		// off.
		ScreenLockActivity.start(true);
	};

	private Observer<ActionEvent> mBatteryReceiverObserver = actionEvent -> {
		if (null == actionEvent) return;
		switch (actionEvent.action) {
			case Intent.ACTION_BATTERY_OKAY:
				EventAgent.onEvent("002004").put("event", "android.intent.action.BATTERY_OKAY").save();
				break;
			case Intent.ACTION_BATTERY_LOW:
				EventAgent.onEvent("002004").put("event", "android.intent.action.BATTERY_LOW").save();
				break;
			case Intent.ACTION_BATTERY_CHANGED:
				// The first non-null extra is logged once as the starting battery level; later
				// extras only replace the stored value.
				if (mBatteryInfo == null && actionEvent.extra != null) {
					// 记录开始跑步时剩余的电量
					mBatteryInfo = actionEvent.extra;
					EventAgent.onEvent("002004").put("event", "start").put("info", mBatteryInfo).save();
				}

				if (actionEvent.extra != null) {
					mBatteryInfo = actionEvent.extra;
				}
				break;
			default:
				break;
		}
	};

	public void release() {
		if (mBatteryReceiver != null) {
			mBatteryReceiver.getObservableAction().removeObserver(mBatteryReceiverObserver);
			AppUtils.getContext().unregisterReceiver(mBatteryReceiver);
			mBatteryReceiver.release();
		}

		if (mScreenReceiver != null) {
			// The screen receiver only has its observer removed, because this class never
			// registered it with the context.
			mScreenReceiver.getObservableAction().removeObserver(mScreenReceiverObserver);
		}

		if (mRunType != null) {
			mRunType.release();
			mRunType = null;
		}
	}
}
