/*
 * Tests whether the step counter, step detector and accelerometer actually deliver events, trying
 * each in turn on a once-a-second Timer. Any event sets isRunning. Each tick, diagnoseDetector
 * tallies that flag into runCount or notRunCount and clears it. Every PERIOD_TIME ticks the next
 * sensor is registered, and the previous sensor's tallies are turned into a result and passed to
 * onComplete. A missing step sensor reports NO_THIS_SENSOR and is skipped; after the accelerometer
 * window the listener is unregistered, the last result is sent, and onFinish fires. All callbacks
 * run on the Timer's thread.
 */
package cn.zendarel.shanpao.pedometer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import cn.zendarel.library.base.util.SLog;

import java.util.Timer;
import java.util.TimerTask;

public class DiagnoseStepDetector {

    private Context mContext;

    private SensorManager mSensorManager;

    private Timer mCountTimer;
    private static final int PERIOD_TIME = 3;
    /**
     * Tick counter: ticks 0, 3 and 6 start the counter, detector and accelerometer windows, and
     * tick 9 ends the run. endCheck resets it to 0.
     */
    private int count;

    public static final int PASS = 1;
    public static final int NO_PASS = 2;
    public static final int INSTABILITY = 3;

    public static final int NO_THIS_SENSOR = 4;

    /**
     * Each tick clears this flag, so each tally records whether at least one event arrived during
     * the past second.
     */
    private boolean isRunning;
    private int runCount;
    private int notRunCount;

    public DiagnoseStepDetector(Context context) {
        this.mContext = context;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    private void diagnoseDetector() {
        if (isRunning) {
            isRunning = false;
            runCount++;
            SLog.d("diagnoseDetector is Running " + runCount);// 传感器运行
        } else {
            notRunCount++;
            SLog.d("diagnoseDetector not Running " + notRunCount);// 传感器未运行
        }
    }

    /**
     * No misses gives PASS. Otherwise more runs than misses gives PASS, zero runs gives NO_PASS,
     * and anything else gives INSTABILITY. For three ticks: 2 runs and 1 miss is PASS, 1 run and 2
     * misses is INSTABILITY, 0 runs and 3 misses is NO_PASS, and 2 runs and 2 misses is
     * INSTABILITY.
     */
    private int analyzeResult() {
        int result = PASS;
        if (notRunCount > 0) {
            if (runCount > notRunCount) {
                result = PASS;
            } else if (runCount == 0) {
                result = NO_PASS;
            } else {
                result = INSTABILITY;
            }
        } else {
            result = PASS;
        }
        // The tallies are cleared so the next sensor's window starts from zero.
        resetCountValue();

        return result;
    }

    private void resetCountValue() {
        runCount = 0;
        notRunCount = 0;
    }

    /**
     * onStart fires when a sensor is registered, onComplete once per sensor type with a result
     * code, and onFinish once at the end.
     */
    public interface CallBack {
        void onStart(int type);

        void onComplete(int type, int result);

        void onFinish();
    }
    public void checkDetectorRunning(final CallBack callBack) {
        SLog.d("checkDetectorRunning...");

        mCountTimer = new Timer();
        mCountTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each check runs before the increment and the tally, so the tick that registers a
                // sensor also counts toward that sensor's window.
                if (count == 0) {
                    checkStepCounter(callBack);
                } else if (count == PERIOD_TIME) {
                    checkStepDetecotor(callBack);
                } else if (count == 2 * PERIOD_TIME) {
                    checkStepAccelerometer(callBack);
                } else if (count == 3 * PERIOD_TIME) {
                    // The method returns before the increment, so no tally follows the last
                    // report.
                    this.cancel();
                    if (mCountTimer != null) {
                        mCountTimer.cancel();
                        mCountTimer = null;
                    }
                    endCheck(callBack);
                    return;
                }

                count++;
                diagnoseDetector();
            }

        }, (long) 800, (long) 1 * 1000);
    }

    /**
     * The accelerometer window is always reported last. Resetting count lets checkDetectorRunning
     * be started again.
     */
    private void endCheck(CallBack callBack) {
        mSensorManager.unregisterListener(sensorEventListener);
        notifyResult(Sensor.TYPE_ACCELEROMETER, callBack);
        callBack.onFinish();
        count = 0;
    }

    private void notifyResult(int type, CallBack callBack) {
        int result = analyzeResult();
        callBack.onComplete(type, result);
    }

    private void checkStepCounter(CallBack callBack) {
        if (isSupportStepCounterSensor()) {
            Sensor mStepCounterSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            mSensorManager.registerListener(sensorEventListener, mStepCounterSensor, SensorManager.SENSOR_DELAY_GAME);
            callBack.onStart(Sensor.TYPE_STEP_COUNTER);
        } else {
            // Adding 2 plus the later increment makes count 3, so the detector check runs on the
            // next tick. The stray tally from this tick is discarded by the next resetCountValue
            // or notifyResult.
            count += 2;
            callBack.onComplete(Sensor.TYPE_STEP_COUNTER, NO_THIS_SENSOR);
        }
    }

    private void checkStepDetecotor(CallBack callBack) {
        if (isSupportStepDetectorSensor()) {
            // Unregistering and clearing the flag before reporting keeps late counter events out
            // of the detector's window.
            mSensorManager.unregisterListener(sensorEventListener);
            isRunning = false;
            if (isSupportStepCounterSensor()) {
                notifyResult(Sensor.TYPE_STEP_COUNTER, callBack);
            } else {
                resetCountValue();
            }

            Sensor mStepDetectorSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            mSensorManager.registerListener(sensorEventListener, mStepDetectorSensor, SensorManager.SENSOR_DELAY_GAME);
            callBack.onStart(Sensor.TYPE_STEP_DETECTOR);
        } else {
            if (isSupportStepCounterSensor()) {
                notifyResult(Sensor.TYPE_STEP_COUNTER, callBack);
            }

            // This skips the detector window in the same way, bringing count to 6 for the
            // accelerometer check.
            count += 2;
            callBack.onComplete(Sensor.TYPE_STEP_DETECTOR, NO_THIS_SENSOR);
        }
    }

    private void checkStepAccelerometer(CallBack callBack) {
        mSensorManager.unregisterListener(sensorEventListener);
        isRunning = false;
        if (isSupportStepDetectorSensor()) {
            notifyResult(Sensor.TYPE_STEP_DETECTOR, callBack);
        } else {
            resetCountValue();
        }

        Sensor stepSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(sensorEventListener, stepSensor, SensorManager.SENSOR_DELAY_GAME);
        callBack.onStart(Sensor.TYPE_ACCELEROMETER);
    }

    public boolean isSupportStepCounterSensor() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        final PackageManager packageManager = mContext.getApplicationContext().getPackageManager();

        // check that step counter exist and its api version must be >= 4.4 (19)
        if (currentApiVersion >= 19 && packageManager.hasSystemFeature("android.hardware.sensor.stepcounter")) {
            return true;
        }
        return false;
    }

    public boolean isSupportStepDetectorSensor() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        final PackageManager packageManager = mContext.getApplicationContext().getPackageManager();

        // check that step detector exist and its api version must be >= 4.4 (19)
        if (currentApiVersion >= 19 && packageManager.hasSystemFeature("android.hardware.sensor.stepdetector")) {
            return true;
        }
        return false;
    }

    /**
     * One listener serves every window. Only one sensor is registered at a time, so any of the
     * three types sets the same flag.
     */
    SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                SLog.d("-----------onSensorChanged TYPE_STEP_COUNTER");// 计步传感器运行
                isRunning = true;
            } else if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                SLog.d("-----------onSensorChanged TYPE_STEP_DETECTOR");// 检测传感器运行
                isRunning = true;
            } else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                isRunning = true;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

}
