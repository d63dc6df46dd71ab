/*
 * Turns sensor events into notifications for registered StepListeners. For the cumulative step
 * counter it passes the increase over the last reading, which setStartStep seeds and which is
 * saved to StepServicePreferences. For the step detector it passes each event's value. For the
 * accelerometer it runs its own peak detection on the acceleration magnitude and calls onStep. The
 * detection state is kept in fields across calls, and motionLimit and CURRENT_STEP are static, so
 * every instance shares them.
 */
package com.milelio.shanpao;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.ArrayList;
import java.util.Iterator;

public class StepDetector implements SensorEventListener
{
	private final static String TAG               = StepDetector.class.getSimpleName();

    public final static boolean LOG_ENABLE        = false;

    /**
     * Counts accelerometer steps across all instances; nothing here resets it.
     */
    private static int CURRENT_STEP = 0;

    public final static float Min_MotionLimit     = 4.5f;
    public final static float Max_MotionLimit     = 33f;

    private static float motionLimit = Min_MotionLimit;

    /**
     * Last cumulative counter reading. When it is 0 or less, the first reading only sets the
     * baseline.
     */
    int deviceStepDevice;
    private int mLastDirections                   = -1;
    private float[] mLastExtremes                 = new float[6];

    private float mLastDiff;
    private int mLastMatch                        = -1;

    private float mSumValue                       = 0f;
    public final static float MIN_SUM_VALUE       = 10f;
    private long mPreTimestamps                   = 0l;

    private ArrayList<StepListener> mStepListeners = new ArrayList<StepListener>();

    StepServicePreferences mPreferences;
    
    public StepDetector(StepServicePreferences prefs)
    {
    	mPreTimestamps = System.currentTimeMillis();
    	mPreferences = prefs;
    }
    
    public void setStartStep(int device) {
    	deviceStepDevice = device;
    }

    /**
     * 设置阈值动态边界
     *
     * @param limit
     */
    public static void setMotionDectectLimit(float limit) {
    	motionLimit = limit;
    }

    /**
     * 当前波动阈值
     */
    public static float motionDetectLimit()
    {
        return motionLimit;
    }

    /**
     * 添加计步监听器
     *
     * @param sl
     */
    public void addStepListener(StepListener sl)
    {
        // Null and duplicate listeners are ignored, so each listener gets each notification once.
        if (sl != null && !mStepListeners.contains(sl))
        {
            mStepListeners.add(sl);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        Sensor sensor = event.sensor;  
        synchronized (this) { 
        	// 19 is Sensor.TYPE_STEP_COUNTER, whose value is a cumulative count.
        	if (sensor.getType() == 19) {
        		float[] values = event.values;
                if (values != null && values.length > 0) {
                	int level = (int)values[0];
                	// With a baseline of 1000 and a reading of 1012, listeners get passValue(12).
                	// A reading not above the baseline sends nothing but still becomes the new
                	// baseline.
                	if (deviceStepDevice > 0 && level > deviceStepDevice) {
                		Iterator<StepListener> iterator = mStepListeners.iterator();
    	    			while (iterator.hasNext()) {
    	    				StepListener stepListener = iterator.next();
    	    				stepListener.passValue(level-deviceStepDevice);
    	    			}
                	}
                	deviceStepDevice = level;
                	mPreferences.setPreDeviceStep(deviceStepDevice);
                }
        	}
        	else if (sensor.getType() == 18) {
        		// Type 18 is Sensor.TYPE_STEP_DETECTOR. Its first value is passed on as is, and an
        		// empty array leaves -1, so nothing is sent.
        		int count = -1;
        		float[] values = event.values;
        		if (values.length > 0) {
        			count = (int)values[0];
        		}
        		if (count != -1) {
        			Iterator<StepListener> iterator = mStepListeners.iterator();
    				while (iterator.hasNext()) {
    					StepListener stepListener = iterator.next();
    					stepListener.passValue(count);
    				}
        		}
        	} 
        	else if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {     
                calc_step(event);
            }  
        }               
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
        // NO OP
    }

    //滑动平均值由count决定
    float avg_v = 0f;
    float min_v = 0f;
    float max_v = 0f;
    int   acc_count = 0;
    /**
     * Count consecutive samples above the mean (up_c) and not above it (down_c).
     */
    int   up_c = 0, down_c = 0;
    long pre_time = 0;
    void avg_check_v(float v){
    	acc_count++;
    	// For the first 63 samples this is the exact running mean. After that it is an exponential
    	// average weighting each new sample by 1/64; for example, a mean of 9.8 and a sample of
    	// 16.2 give 9.9.
    	if(acc_count<64){
    		avg_v += (v-avg_v)/acc_count;
    	}else{
    		avg_v = (avg_v*63f)/64f + (v/64f);
    	}
    	if(v>avg_v){
    		up_c++;
    		// The first sample above the mean sets max_v to the mean itself, and later ones raise
    		// it to the sample. Two samples in a row on one side clear the other side's counter.
    		if(up_c==1){
    			max_v = avg_v;
    		}else{
    			max_v = Math.max(v, max_v);
    		}
    		if(up_c>=2){
    			down_c = 0;
    		}
    	}else{
    		down_c++;
    		if(down_c==1){
    			min_v = v;
    		}else{
    			min_v = Math.min(v, min_v);
    		}
    		if(down_c>=2){
    			up_c = 0;
    		}
    	}
    	// A step needs a second consecutive above-mean sample, a swing above 2 and more than 250
    	// ms since the last step. For example, min 8.5 and max 11.0 give 2.5, which counts.
    	// Further samples above the mean push up_c past 2, so the next step needs two samples at
    	// or below the mean first.
    	if(up_c==2){
    		float diff = max_v - min_v;
    		if(diff>2){
    			long cur_time = System.currentTimeMillis();
    			if(cur_time - pre_time>250){
    				pre_time = cur_time;
    				CURRENT_STEP++;
    				Iterator<StepListener> iterator = mStepListeners.iterator();
					while (iterator.hasNext()) {
						StepListener stepListener = iterator.next();
						stepListener.onStep();
					}
    			}else{
    				// When the peak comes too soon, up_c drops back to 1, so the next above-mean
    				// sample tries again.
    				up_c = 1;
    			}
    			
    		}
    	}
    }
    /**
     * Uses the magnitude sqrt(x²+y²+z²), so the result does not depend on how the phone is held;
     * at rest it is about gravity, 9.8.
     */
    private synchronized void calc_step(SensorEvent event){
    	float vSum = 0;
		vSum = (event.values[0] * event.values[0]
				+ event.values[1] * event.values[1]
				+ event.values[2] * event.values[2]);
		vSum = (float)Math.sqrt(vSum);
		
		avg_check_v(vSum);
    }

    /**
     * 打印信息
     *
     * @param debugInfo
     */
    private void logInfo(String debugInfo)
    {
    }

}
