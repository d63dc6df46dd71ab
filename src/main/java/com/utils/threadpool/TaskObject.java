package com.utils.threadpool;

import java.util.TimerTask;

/**
 * A job of a TaskQueue; runTask runs on one of the queue's threads. Before the run the queue hands
 * the job a fresh timeout task (setTimeoutTask) that reports onTaskResponse(1) when it fires; the
 * job starts and stops that watchdog itself. onCancelTask is called when the queue is terminated.
 */
public interface TaskObject {
    void runTask();

    default void onCancelTask() {
    }

    default void onTaskResponse(int result) {
    }

    default void setTimeoutTask(TimerTask timeoutTask) {
    }

    default void startTimeoutTimer() {
    }

    default void stopTimeoutTimer() {
    }
}
