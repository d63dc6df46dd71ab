// Stand-in for the MotionKit run/step SDK (com.myrunners.motionkit): the step service,
// counting with the device's step-counter sensor (none present: no steps).
package com.myrunners.motionkit;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

public class StepService extends Service implements SensorEventListener {
    private static StepService sInstance;
    private float firstCount = -1;
    private long todayStep;

    /** The running service, or null when it is not running. */
    public static StepService getInstance() {
        return sInstance;
    }

    /** Steps counted since the service started. */
    public long getTodayStep() {
        return todayStep;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sm.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onDestroy() {
        SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) {
            sm.unregisterListener(this);
        }
        sInstance = null;
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float count = event.values[0];
        if (firstCount < 0) {
            firstCount = count;
        }
        todayStep = (long) (count - firstCount);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
