package com.utils.threadpool;

/**
 * A job of a TaskQueue; runTask runs on one of the queue's threads.
 */
public interface TaskObject {
    void runTask();
}
