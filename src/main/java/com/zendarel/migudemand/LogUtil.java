/*
 * Lazily created singleton that writes debug, info, warn and error messages to Android Log under
 * one fixed tag; every method does nothing while DEBUG is false.
 */
package com.zendarel.migudemand;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {
    /**
     * Static, non-final and package-visible, so code in this package can turn all four log methods
     * off or on at runtime.
     */
    static boolean DEBUG = true;
    private static final String TAG = "LogUtil_TAG";

    private static LogUtil sLogUtil;

    /**
     * 懒汉模式，静态工厂方法
     */
    public static LogUtil getInstance(){
        // Checks for null before and after taking the class lock, so only early concurrent callers
        // synchronize and just one instance is created.
        if(sLogUtil==null){
            synchronized(LogUtil.class){
                if(sLogUtil==null){
                    sLogUtil=new LogUtil();
                }
            }
        }
        return sLogUtil;
    }

    /**
     * 调试信息
     */
    public void debug(String msg){
        if(DEBUG){
            Log.d(TAG, msg);
        }
    }


    /**
     * 普通的信息
     */
    public void info(String msg){
        if(DEBUG){
            Log.i(TAG, msg);
        }
    }

	/**
	 * 错误信息
	 */
	public void error(String msg){
		if(DEBUG){
			Log.e(TAG, msg);
		}
	}

    /**
     * 警告信息
     */
    public void warn(String msg){
        if(DEBUG){
            Log.w(TAG, msg);
        }
    }

}
