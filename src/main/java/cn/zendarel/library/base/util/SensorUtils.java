/*
 * Gives static access to the device's sensors through one SensorManager fetched lazily from the
 * application context and cached in a static field. Every getter returns null when that service is
 * missing, so callers must null-check the result.
 */
package cn.zendarel.library.base.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.util.List;

/**
 * 传感器相关工具类
 *
 * 如果需要监听传感器的变化,请调用{@link SensorManager#registerListener(SensorEventListener, Sensor, int)}
 *                          取消监听请调用{@link SensorManager#unregisterListener(SensorEventListener)}
 *
 */
public class SensorUtils {
    private SensorUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Cached system service, filled on the first call to getSensorManager().
     */
    private static SensorManager sSensorManager = null;

    private static SensorManager getSensorManager() {
        if(sSensorManager == null) {
            sSensorManager = (SensorManager) AppUtils.getContext().getSystemService(Context.SENSOR_SERVICE);
        }
        return sSensorManager;
    }

    /**
     * Lists every sensor the device reports, via the TYPE_ALL query.
     */
    public static List<Sensor> getAllSupportSensors() {
        SensorManager sensorManager = getSensorManager();
        if(sensorManager == null) {
            return null;
        }
        return sSensorManager.getSensorList(Sensor.TYPE_ALL);
    }

    /**
     * 获取加速度传感器
     * @return  加速度传感器
     */
    public static Sensor getAccelerometer() {
        SensorManager sensorManager = getSensorManager();
        if(sensorManager == null) {
            return null;
        }
        // Returns the platform's default sensor of this type, which is null when the device has
        // none.
        return sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    /**
     * 获取陀螺仪
     * @return  陀螺仪
     */
    public static Sensor getGyroscope() {
        SensorManager sensorManager = getSensorManager();
        if(sensorManager == null) {
            return null;
        }
        return sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    }

    /**
     * 获取光线传感器
     * @return  光线传感器
     */
    public static Sensor getLight() {
        SensorManager sensorManager = getSensorManager();
        if(sensorManager == null) {
            return null;
        }
        return sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    }

    /**
     * 步数传感器 TYPE_STEP_COUNTER，记录累计的总步数，在4.4 kitkat以上可用
     *
     * @return  步数传感器
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static Sensor getStepCounter() {
        SensorManager sensorManager = getSensorManager();
        if(sensorManager == null) {
            return null;
        }
        return sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
    }

    /**
     * 步伐检测器 TYPE_STEP_DETECTOR，用户每走一步检测到一次步伐，在4.4 kitkat以上可用
     *
     * @return  步伐检测器
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static Sensor getStepDetector() {
        SensorManager sensorManager = getSensorManager();
        if(sensorManager == null) {
            return null;
        }
        return sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
    }
}
