/*
 * Samples accelerometer motion on a repeating timer and classifies it into NO_DATA, STOP, SLOW or
 * FAST. startMoniter schedules a task after TIME_DELAY and then every TIME_PER ms. Each run
 * registers the detector, which collects composite magnitudes into compositeArray. After TIME_TICK
 * ms a second timer unregisters the detector, turns the standard deviation of the samples into
 * status, and stamps lastTime. isInVailedStep reads status and lastTime to flag overlong steps.
 * Every public action is gated by ENABLE, which comes from AppUtils.hasUploadLog() or setENABLE.
 */
package com.milelio.shanpao.core.sport.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.milelio.libs.utils.base.AppUtils;
import com.milelio.shanpao.core.sport.SportConstant;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SportMonitor {

	private SensorManager mSensorManager;
	private SportMonitorDetector mSportMonitorDetector;
	private Context context;
	private Sensor mSensor;
	private Timer mTimer;
	private Timer tickTimer;
	private boolean ENABLE = false;

	public static SportMonitor monitor;
	private float sd;

	public SportMonitor(Context mContext) {
		context = mContext;
		status = 0;
		if (AppUtils.hasUploadLog()) {
			ENABLE = true;
		}
	}

	/**
	 * initSensor runs only on this path, and the timer tasks depend on the sensor fields it sets.
	 * The Context from the first call is the one kept.
	 */
	public static SportMonitor getInstance(Context mContext) {
		if (monitor == null) {
			monitor = new SportMonitor(mContext);
			monitor.initSensor();
		}
		return monitor;
	}

	public void startMoniter() {
		if (!ENABLE) {
			return;
		}
		// Restarting cancels the earlier cycle and detaches the detector first, so two schedules
		// never feed one list.
		if (mTimer != null) {
			mSensorManager.unregisterListener(mSportMonitorDetector);
			mTimer.cancel();
			if (tickTimer != null) {
				tickTimer.cancel();
			}
		}

		mTimer = new Timer();

		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				registerSensor();
				TimerTask tt = new TimerTask() {
					@Override
					public void run() {
						unregisterSensor();
						if (compositeArray.size() == 0) {
							status = SportMonitor.NO_DATA;
						} else {
							float sd = dealSD(compositeArray);
							// Example: an sd of 0.8 gives STOP, 3.2 gives SLOW, and 7 gives FAST.
							if (sd <= 1.1) {
								status = SportMonitor.STOP;
							} else if (sd > 1.1 && sd <= 6.0f) {
								status = SportMonitor.SLOW;
							} else {
								status = SportMonitor.FAST;
							}
						}
						lastTime = System.currentTimeMillis();
					}
				};
				// Keeps at most one pending tick, replacing any one left from the previous run.
				if (tickTimer != null) {
					tickTimer.cancel();
				}
				tickTimer = new Timer();
				tickTimer.schedule(tt, TIME_TICK);
			}
		}, TIME_DELAY, TIME_PER);// 第三个参数：timer多久执行一次

	}

	/**
	 * Population deviation (divides by n), also cached in sd for getSd. Example: {9, 11} has a
	 * mean of 10, squared sum 2, and sd sqrt(1) = 1, which gives STOP.
	 */
	private float dealSD(ArrayList<Float> data) {
		if (data.size() == 0) {
			return 0;
		} else {
			float average = dealAverage(data);
			float sum = 0;
			for (Float d : data) {
				sum = (float) (sum + Math.pow(d - average, 2));
			}
			sd = (float) Math.sqrt(sum / data.size());
			return sd;
		}
	}

	private float dealAverage(ArrayList<Float> data) {
		if (data.size() == 0) {
			return 0;
		} else {
			float sum = 0;
			for (Float d : data) {
				sum += d;
			}
			sum = sum / data.size();
			return sum;
		}
	}

	public void stopMoniter() {
		if (mTimer != null) {
			mTimer.cancel();
			unregisterSensor();
		}
		if (tickTimer != null) {
			tickTimer.cancel();
		}
	}

	private void registerSensor() {
		compositeArray = new ArrayList<Float>();
		SportMonitorListener mStepListener = new SportMonitorListener() {
			@Override
			public void passValue(float composite) {
				compositeArray.add(composite);
			}
		};
		mSportMonitorDetector.addStepListener(mStepListener);
		mSensorManager.registerListener(mSportMonitorDetector, mSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	private void unregisterSensor() {
		// unregister the sensor listener
		mSensorManager.unregisterListener(mSportMonitorDetector);
		// The detector list is replaced, so the collector added in registerSensor stops receiving
		// values.
		mSportMonitorDetector.removeAllStepListeners();
	}

	private void initSensor() {
		mSportMonitorDetector = new SportMonitorDetector();
		mSensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	public static final int NO_DATA = 0;// 统计周期内未采集到运动状态的数据，默认为手机没动
	public static final int STOP = 1;// 停止
	public static final int SLOW = 2;// 慢速运动
	public static final int FAST = 3;// 超出步频运动或开车时间

	private ArrayList<Float> compositeArray;

	private int status;
	private int TIME_DELAY = 50000;
	private int TIME_PER = 60000;
	private int TIME_TICK = 5000;// 采集运动状态周期为5秒

	private long lastTime;// 上次发送采集结果的时间

	public int getStatus() {
		if (ENABLE) {
			return status;
		} else {
			return NO_DATA;
		}
	}

	public int getTIME_DELAY() {
		return TIME_DELAY;
	}

	public void setTIME_DELAY(int tIME_DELAY) {
		TIME_DELAY = tIME_DELAY;
	}

	public int getTIME_PER() {
		return TIME_PER;
	}

	public void setTIME_PER(int tIME_PER) {
		TIME_PER = tIME_PER;
	}

	public int getTIME_TICK() {
		return TIME_TICK;
	}

	public void setTIME_TICK(int tIME_TICK) {
		TIME_TICK = tIME_TICK;
	}

	/**
	 * Returns true only when enabled, the mean step length exceeds MAX_STEP_DISTANCE, status is
	 * NO_DATA or FAST, and the last classification is recent.
	 */
	public boolean isInVailedStep(int step, double distance, long curTime) {
		if (!ENABLE) {
			return false;
		}
		double singleDistance = distance / step;
		// The negated comparison also returns false for NaN, which comes from 0 distance over 0
		// steps. Example: 300 over 200 steps gives 1.5 per step.
		if (!(singleDistance > SportConstant.MAX_STEP_DISTANCE)) {
			return false;
		}
		long timeTag = System.currentTimeMillis();
		if (status == NO_DATA || status == SportMonitor.FAST) {// 手机未记到数据,暂时过滤到所有步数，等有运动状态数据后再过滤
			// With the default TIME_PER this is 120000 ms after lastTime. Before any tick lastTime
			// is 0, so the gap is huge and the method returns false.
			if (timeTag - lastTime <= TIME_PER * 2) {// 如果手机长期不返回运动状态数据，则给上次返回运动状态的时间点
														// + 2倍的发送时间周期
														// 为临界点，之前为异常点
				return true;
			}
		}
		return false;
	}

	public float getSd() {
		return sd;
	}

	public void setENABLE(boolean eNABLE) {
		ENABLE = eNABLE;
	}

}
