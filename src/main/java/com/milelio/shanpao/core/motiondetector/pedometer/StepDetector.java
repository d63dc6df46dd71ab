/*
 * Turns sensor events into step increments for StepListeners. Step-counter events report a running
 * total, so the change from the previous reading is used and that reading is saved through
 * StepServicePreferences. Step-detector events carry their own count. Accelerometer samples are
 * low-pass filtered, and peaks in their magnitude become candidate steps, which are buffered until
 * a 3.5 s countdown shows sustained walking. Every delta first passes isValidSteps and is then
 * posted to a main-looper Handler, which calls passValue on each listener. Sensor handling and
 * both timers share the instance lock.
 */
package com.milelio.shanpao.core.motiondetector.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.milelio.shanpao.ui.home.sport.common.DateUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

public class StepDetector implements SensorEventListener {

    private static final int TEMP = 1; // 连续走动步数
    private static final int SINGLE_STEP = 1; // 单步步数
    private static final int NORMAL = 2; // 正常状态
    private static final int READY = 0; // 准备状态

    private boolean isRunning; // 系统是否在运行
    private ArrayList<StepListener> mStepListeners = new ArrayList<>(); // 侦听步数的侦听器
    public int deviceStepDevice; // 手机传感器的步数
    private StepServicePreferences mPreferences; // 记录手机传感器步数
    private ExecutorService mExecutorService;

    public boolean mSupportsHardwareStepCounter = true;

    private int tempSteps = 0; // 临时步数

    /**
     * Starts at READY (0); only the accelerometer path and its timers change it.
     */
    private int stepStatus = 0; // 状态
    private long lastEventTime = 0; // 用户事件变化产生的最后时间，与当前时间相差5秒时，则为用户停止

    /**
     * Bound to the main looper, so StepListener.passValue runs on the main thread whichever thread
     * produced the step.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            if(msg == null || msg.obj == null) {
                return;
            }

            // msg.obj holds the boxed Long set by notifyListeners; the cast unboxes it.
            long stepDevices = (long) msg.obj;

            // 去刷新UI
            for (StepListener stepListener : mStepListeners) {
                stepListener.passValue(stepDevices);
            }

        }
    };

    public StepDetector(StepServicePreferences preferences, ExecutorService executorService) {
        mPreferences = preferences;
        mExecutorService = executorService;
    }

    /**
     * 计步器是否正在运行
     *
     * @return
     */
    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 设置计步器运行状态
     *
     * @param isRunning
     */
    public void setRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }



    /**
     * 设置手机传感器的起始步数
     *
     * @param startStep
     */
    public void setStartStep(int startStep) {
        this.deviceStepDevice = startStep;
    }

    /**
     * 添加步数侦听器
     * @param sl
     */
    public void addStepListener(StepListener sl) {
        if (sl == null) return;
        // A listener already present is not added again, so it is called once per delta.
        if (!mStepListeners.contains(sl))
            mStepListeners.add(sl);
    }


    // 上一次有效步数的传感器时间戳
    private long lastSeenStepCounterTime = 0;

    /**
     * 检查步数是否正确
     *
     * @return true:正确  false:错误
     */
    protected boolean isValidSteps(long steps, long timestamps) {

        if (steps < 0) { // 溢出等异常状态步数为负
            return false;
        }

        // Above 100, a delta is rejected only if it also exceeds the whole seconds returned by
        // getStepInSecond.
        if (steps > 100 && steps > getStepInSecond()) { // 不要相信测试中瞬间内产生超过100个steps
            return false;
        }

        // The first event seen only records its sensor time, since there is nothing earlier to
        // compare it with.
        if (lastSeenStepCounterTime == 0) {
            lastSeenStepCounterTime = timestamps;
            return true;
        }

        long sensorTimeDelta = timestamps - lastSeenStepCounterTime;
        if (sensorTimeDelta < 0) {
            return false;
        }
        // stepPerSecond holds the seconds of sensor time (nanosecond timestamps) since the last
        // accepted event, and at most 5 steps per second pass. After 2 s, 10 steps are accepted
        // and 11 rejected. A rejected event leaves lastSeenStepCounterTime as it was, so the next
        // window is measured from the last accepted event.
        double stepPerSecond = Double.valueOf((sensorTimeDelta / 1000000000.0));
        if (5.0 * stepPerSecond < steps) { // 每秒超过5步视为无效
            return false;
        }

        lastSeenStepCounterTime = timestamps;
        return true;
    }

    /**
     * 当日已过去的秒数
     *
     * @return
     */
    public long getStepInSecond() {
        // Milliseconds between now and DateUtils.getCurrYmd(), truncated to whole seconds.
        return ((System.currentTimeMillis() - DateUtils.getCurrYmd()) / 1000);
    }

    /**
     * 通知监听器
     * */
    private void notifyListeners(long stepDevices) {
        // Any accepted delta marks the detector as running. Because the parameter is long, int
        // counts are widened before boxing, which keeps the handler's (long) cast valid.
        isRunning = true;
        Message message = handler.obtainMessage();
        message.obj = stepDevices;
        handler.sendMessage(message);
    }


    @Override
    public void onSensorChanged(final SensorEvent event) {

        // With an executor the work leaves the sensor callback thread; without one it runs inline.
        // dealSensoChanged is synchronized either way.
        if(mExecutorService != null) {
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    dealSensoChanged(event);
                }
            });
        }else {
            dealSensoChanged(event);
        }

    }


    private synchronized void dealSensoChanged(SensorEvent event) {

        Sensor sensor = event.sensor;

        if(sensor.getType() == Sensor.TYPE_STEP_COUNTER) { // 步数侦器是累计的

            float[] values = event.values;

            if(values != null && values.length > 0) {

                int curr = (int)values[0]; // 一次侦听累计步数

                // A stored reading of 0 means there is no baseline yet, so the first reading only
                // sets the baseline and notifies no one.
                if(this.deviceStepDevice > 0 && curr > 0) {

                    int deltaSteps = (curr - this.deviceStepDevice); // 步数增量
                    // A reading below the baseline is taken whole as the delta. Baseline 1000 and
                    // reading 1012 give 12; baseline 1000 and reading 30 give 30.
                    deltaSteps = (deltaSteps >= 0) ? deltaSteps : curr;


                    if (isValidSteps(deltaSteps, event.timestamp)) { // 步数有效
                        notifyListeners(deltaSteps);
                    }
                }

                // 同步步数
                this.deviceStepDevice = curr;
                // The baseline and its saved copy follow every reading, rejected ones included, so
                // a rejected jump is not counted again on the next event.
                mPreferences.setPreDeviceStep(this.deviceStepDevice);

            }

        } else if(sensor.getType() == Sensor.TYPE_STEP_DETECTOR) { // 步数的每一步是侦听

            // -1 marks an event with no values, which is then skipped.
            int deltaSteps = -1;

            float[] values = event.values;

            if (values.length > 0) {
                deltaSteps = (int) values[0];
            }

            // 步数有效
            if(deltaSteps != -1 && isValidSteps(deltaSteps, event.timestamp)) {
                notifyListeners(deltaSteps);
            }

        } else if(sensor.getType() == Sensor.TYPE_ACCELEROMETER) { // 加速度传感器

            // 加速度过滤滤波
            int deltaSteps =  accelerFilteStep(event);

            // 加速度产生步数有效
            if(deltaSteps > 0 ) {

                // An implausible detection is dropped before it can start or extend the buffering
                // state.
                if(!isValidSteps(deltaSteps, event.timestamp)) {
                    return;
                }

                this.lastEventTime = System.currentTimeMillis(); // 当次时间

                // The first step starts the 3.5 s countdown and is buffered instead of reported,
                // so short bursts never reach listeners.
                if(this.stepStatus == READY) { // 就绪状态
                    this.stepStatus = SINGLE_STEP; // 单步状态
                    if(this.countDownTimer != null) {
                        this.countDownTimer.start();
                    }
                    this.tempSteps ++; // 步数增量

                } else if(this.stepStatus == SINGLE_STEP) { // 1步
                    this.tempSteps ++; // 步数增量

                }else if(this.stepStatus == NORMAL) { // 正常状态
                    if(this.tempSteps != 0) {
                        // The first step in NORMAL releases the buffer plus itself, so six
                        // buffered steps are reported as 7. Later steps go out one at a time.
                        notifyListeners(this.tempSteps + 1); // 提交保存的数据
                        this.tempSteps = 0;
                    }else {
                        notifyListeners(1);
                    }
                }
            }

        }

    }

    // 定时器
    CountDownTimer countDownTimer = new CountDownTimer(3500, 700) {
        public void onTick(long millisUntilFinished) {

        }

        // After 3.5 s, five or more buffered steps (tempSteps > 4) move the state to NORMAL and
        // start a watchdog. Fewer steps are discarded and the state returns to READY.
        public void onFinish() {
            synchronized (StepDetector.this) {
            if(tempSteps > 4) {
                stepStatus = NORMAL;

                // Each entry into NORMAL creates its own Timer. The last step here is at most 3.5
                // s old, so the immediate first check does not reset the state.
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    public void run() {
                        synchronized (StepDetector.this) {

                        // After 5 s without an accepted step, the buffer is dropped and the state
                        // returns to READY. The timer is cancelled with its task, so its thread ends.
                        if((System.currentTimeMillis() - lastEventTime) > 5000) {
                            timer.cancel();
                            tempSteps = 0;
                            stepStatus = READY;
                        }
                        }
                    }
                };

                // 立即执行，之后每隔4秒检查一次
                timer.schedule(task, 0, 4000);

            }else {
                tempSteps = 0;
                stepStatus = READY;
            }
            }
        }
    };


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    // 加速度传感器过滤数据
    private boolean up = false;				//峰顶
    private boolean down = false;			//峰谷
    private float offset = 2f;			//峰谷差值2
    private float oppsite = 0.5f;			//下降差值

    private float lowest = -1; 	 			//波谷数值
    private float highest = -1;				//波峰数值

    /**
     * Returns 1 when a falling edge confirms a peak more than offset (2) above the preceding
     * valley, otherwise 0. up and down record whether the magnitude is rising or falling, and a
     * peak only counts once the magnitude has dropped from it by oppsite (0.5).
     */
    private int accelerFilteStep(SensorEvent event) {

        // Created on the first accelerometer event.
        if(stepFilter == null) {
            stepFilter = new SPLowPassFilter();
        }

        // 过滤加速度传感器数据
        float[] values = stepFilter.addSamples(event.values);

        double x = values[0];
        double y = values[1];
        double z = values[2];
        double sqrt = Math.sqrt(x * x + y * y + z * z);

        float tempValue = (float) sqrt;

        // highest starts at -1 and a magnitude is never negative, so this seeds both extremes on
        // the first sample only.
        if(highest < 0) {
            lowest = tempValue;
            highest = tempValue;
            return 0;
        }

        int stepCount = 0;
        if( up ) {
            if(tempValue > highest) {
                highest = tempValue;
            } else if(highest - tempValue >= oppsite) {
                // Example: valley 9.0 and peak 11.5, then a sample of 10.9 (0.6 below the peak).
                // Since 11.5 − 9.0 = 2.5 > 2, one step is counted.
                if(highest - lowest > offset) {
                    stepCount = 1;
                }
                down = true;
                // The turning value becomes the valley candidate, which later falling samples
                // lower.
                lowest = tempValue;
                up = false;
            }
        }else if( down ) {
            if(tempValue < lowest) {
                lowest = tempValue;
            }else if(tempValue - lowest >= oppsite) {
                up = true;
                down = false;
                // Likewise, the rising turn point seeds the next peak.
                highest = tempValue;
            }
        }else {
            // With neither flag set, comparing the sample with the seeded value picks the first
            // direction.
            if(tempValue < lowest) {
                down = true;
                up = false;
            }else {
                down = false;
                up = true;
            }
        }

        return stepCount;
    }

    // 过滤函数
    private SPLowPassFilter stepFilter;

}
