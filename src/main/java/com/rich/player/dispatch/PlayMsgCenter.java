/*
 * Runs posted Runnables one at a time, in post order, on one background HandlerThread held by a
 * lazily created singleton. The constructor starts that thread and binds a Handler to its looper
 * before returning. removeTask drops only callbacks that have not yet started.
 */
package com.rich.player.dispatch;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicInteger;

public class PlayMsgCenter {

    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private  static volatile PlayMsgCenter instance;
    /**
     * Per instance; with the single instance the thread is named with suffix 0.
     */
    private AtomicInteger threadCounter = new AtomicInteger(0);
    private HandlerThread thread;
    private Handler handler;
    private PlayMsgCenter(){
        startThread();
    }

    public static PlayMsgCenter getInstance(){
        if (instance == null) {
            synchronized (PlayMsgCenter.class) {
                if (instance == null) {
                    instance = new PlayMsgCenter();
                }
            }
        }
        return instance;
    }

    /**
     * 启动线程
     */
    private void startThread() {
        this.thread = new HandlerThread("PlayMsgCenter" + threadCounter.getAndAdd(1)) {
            @Override
            public void run() {
                super.run();
                // Runs on the worker thread after its looper loop returns; currently does nothing.
                onThreadStopped();
            }
        };
        this.thread.start();
        // getLooper waits until the thread's looper exists, so postTask and removeTask can use the
        // handler as soon as the constructor returns.
        handler = new Handler(thread.getLooper());
    }

    /**
     * 删除任务
     */
    public void removeTask(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public void onThreadStopped() {

    }

    /**
     * 发布任务
     */
    public void  postTask(Runnable runnable){
        handler.post(runnable);
    }
}
