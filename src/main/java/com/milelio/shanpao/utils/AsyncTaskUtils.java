/*
 * Runs Runnables either on the main thread or on one shared background HandlerThread. The thread
 * starts when the class loads. Each Handler is created on first use, and every method then posts
 * to or removes from that Handler's queue.
 */
package com.milelio.shanpao.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 异步任务
 * description:使用Handler替代AsyncTask，直接在工作线程和主线程执行任务
 */

public class AsyncTaskUtils {

    private static final String THREAD_NAME = "MIGU_SHANPAO";//线程名

    private static HandlerThread mHandlerThread = new HandlerThread(THREAD_NAME);//处理线程

    static {
        // Starting the thread at class load means the thread exists before the first getLooper
        // call, which waits until the looper is prepared.
        mHandlerThread.start();
    }

    private static Handler mWorkingThreadHandler;//工作线程的Handler
    private static Handler mUiThreadHandler;//主线程的Handler

    private static Handler getWorkingThreadHandler() {
        if (null == mWorkingThreadHandler) {
            // Binding to the HandlerThread's looper means all work tasks run one at a time, in the
            // order they were posted, on the same thread.
            mWorkingThreadHandler = new Handler(mHandlerThread.getLooper());
        }
        return mWorkingThreadHandler;
    }

    private static Handler getUiThreadHandler() {
        if (null == mUiThreadHandler) {
            mUiThreadHandler = new Handler(Looper.getMainLooper());
        }
        return mUiThreadHandler;
    }

    /**
     * 异步执行主线程任务
     */

    public static void runOnUiThread(Runnable r) {
        // A delay of 0 still queues the task, so it runs after the caller returns, even when the
        // caller is already on the main thread.
        runOnUiThreadDelayed(r, 0);
    }

    /**
     * 异步执行主线程任务
     */
    public static void runOnUiThreadDelayed(Runnable r, long delayedTime) {
        getUiThreadHandler().postDelayed(r, delayedTime);
    }

    /**
     * 异步执行工作线程任务
     */
    public static void runOnWorkThread(Runnable r) {
        runOnWorkThreadDelayed(r, 0);
    }

    /**
     * 异步执行工作线程任务
     */
    public static void runOnWorkThreadDelayed(Runnable r, long delayedTime) {
        getWorkingThreadHandler().postDelayed(r, delayedTime);
    }


    /**
     * 从主线程任务队列移除任务
     */
    public static void remomeUiThreadTask(Runnable r) {
        // This removes only pending posts of this exact Runnable instance. A task that is already
        // running is not interrupted.
        getUiThreadHandler().removeCallbacks(r);
    }

    /**
     * 从工作线程任务队列移除任务
     */
    public static void remoWorkThreadTask(Runnable r) {
        getWorkingThreadHandler().removeCallbacks(r);
    }
}
