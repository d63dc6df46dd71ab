/*
 * Turns sensor events into step callbacks on a SportStepListener. Hardware step-detector events
 * pass straight through as onStep. Accelerometer events are reduced to one averaged value whose
 * rises and falls are tracked, and at each change of direction the swing between the latest trough
 * and peak decides whether a step happened. A step comes either from a large swing similar to the
 * previous one or from small swings adding up over about a second. Per-instance state is updated
 * under the instance lock, while the swing threshold is static and shared.
 */
package com.milelio.shanpao.core.sport;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 步数检测类
 */
public class SportStepDetector implements SensorEventListener {
    public static final float MIN_SUM_VALUE = 10;				// 最小 加速度 叠加值
	public static final float Max_MotionLimit = 33;				// 极限 加速度
	public static final float Min_MotionLimit = (float) 4.5;	// 最小 加速度
	/**
	 * Static, so setMotionDectectLimit changes the threshold for every detector.
	 */
	private static float motionLimit = Min_MotionLimit;		// 默认值
	
    public static final boolean LOG_ENABLE = false;
	private static final String TAG = SportStepDetector.class.getSimpleName();
    /**
     * Index 0 holds the latest trough and index 1 the latest peak.
     */
    private float[] mLastExtremes = new float[2 * 3];				// 大小  波峰波谷
    private float mYOffset ;
    private float mScale ;
    private float mLastDiff;										// 上一次 加速运动过的 大小
    private int mLastMatch = -1;									// 上次运动状态
    private int mLastDirections;   									// 上一次运动方向（上升｜下降）
    private float mLastValues;										// 上一次运动值
    private long mStep = 0;											// 叠加步数
    private float mSumValue = 0;									// 上一次 步数叠加值 
    private long mPreTimestamps = 0;								// 上次 记录时间
    
	private SportStepListener mStepListener = null;
	

    public SportStepDetector() {
        // Together with mScale, each axis is mapped as 240 - 4 * value. For example, readings (0,
        // 9.8, 0) become 240, 200.8 and 240, averaging about 226.9.
        mYOffset = 480 * 0.5f;
        mScale = -(480 * 0.5f * (1.0f / 60));
        mPreTimestamps = System.currentTimeMillis();
    }
    
    public static void setMotionDectectLimit(int limit) {
    	motionLimit = limit;
    }

    public static float motionDetectLimit() {
		return motionLimit;
	}
    
	@Override
	public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        synchronized (this) {
            if (sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                int step = -1;
                if (event.values.length > 0) {
                    // Any event carrying a value counts as one step, whatever the value.
                    step = (int) event.values[0];
                }
                if (step != -1) {
                	if (mStepListener != null) {
                		mStepListener.onStep();
					}
                }
            } else if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            	float vSum = 0;  
	            
	            //从x、y、z轴读取加速度信息  
	            for (int i=0 ; i<3 ; i++) {  
	                final float v = mYOffset + event.values[i] * mScale;  
	                vSum += v;  
	            }  
	            
	            float v = vSum / 3;  
	            // 1 when rising, -1 when falling, 0 when unchanged.
	            int direction = v > mLastValues ? 1 : (v < mLastValues ? -1 : 0);          //比较2次速度值来取得方向
	            // Matches a turn from rising to falling or back. Two flat readings in a row also
	            // match, since 0 equals -0.
	            if (direction == - mLastDirections) {										//速度方向改变
	                // Direction changed
	                int extType = (direction > 0 ? 0 : 1);
	                mLastExtremes[extType] = mLastValues;
	                float diff = Math.abs(mLastExtremes[extType] - mLastExtremes[1 - extType]);
	                if(mStepListener != null) {
	                	// Receives the new direction as -1, 0 or 1.
	                	mStepListener.onValue(direction);
	                }
	                
	                // A large swing counts only if it is more than two thirds of the previous
	                // swing, the previous swing is more than a third of it, it ends on the other
	                // kind of extreme than the last counted step, and more than 200 ms have
	                // passed. For example, previous 9 and now 12 passes, since 12 > 6 and 9 > 4.
	                if (diff > motionLimit) {
	                    boolean isAlmostAsLargeAsPrevious = diff > (mLastDiff * 2 / 3);
	                    boolean isPreviousLargeEnough = mLastDiff > (diff / 3);
	                    boolean isNotContra = (mLastMatch != extType);
	                    if (isAlmostAsLargeAsPrevious && isPreviousLargeEnough && isNotContra && (System.currentTimeMillis() - mPreTimestamps) > 200) {
	                    	if(mStepListener != null) {
	                    		mStepListener.onStep();
	                    	}
	                        
	                        mLastMatch = extType;
	                    } else {
	                        // Reset so the next large swing cannot be rejected as ending on the
	                        // same kind of extreme.
	                        mLastMatch = -1;
	                    }
	                    
	                    mPreTimestamps = System.currentTimeMillis();
	                    mSumValue = 0;
	                } else {
	                	// Swings under the limit add up. Once at least a second has passed since
	                	// the last reset, a sum above MIN_SUM_VALUE counts as one step, and the
	                	// sum restarts either way.
	                	mSumValue += diff;
	                	if((System.currentTimeMillis() - mPreTimestamps) >= 1000) {
	                    	if(mSumValue > MIN_SUM_VALUE) {
		                    	if(mStepListener != null) {
		                    		mStepListener.onStep();
		                    	}
	                    	}
	                    	
	                    	mSumValue = 0;
	                    	mPreTimestamps = System.currentTimeMillis();
	                	}
	                }
	                
	                mLastDiff = diff;
	            }
	            
	            mLastDirections = direction;  
	            mLastValues = v;
            }
        }
    }

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	public SportStepListener getStepListener() {
		return mStepListener;
	}

	/**
	 * Only one listener is held; setting a new one replaces the old, and null silences all
	 * callbacks.
	 */
	public void setStepListener(SportStepListener mStepListener) {
		this.mStepListener = mStepListener;
	}

	
}
