package com.utils.threadpool;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs its tasks in the order they were added on a fixed number of threads (one thread: one task
 * after the other). terminateAllThread stops the running tasks and drops the waiting ones; tasks
 * added later start on fresh threads.
 */
public class TaskQueue {

    private final int threadCount;
    private ExecutorService executor;
    private final List<TaskObject> tasks = new ArrayList<TaskObject>();

    public TaskQueue(int threadCount) {
        this.threadCount = Math.max(1, threadCount);
    }

    public synchronized void addTask(final TaskObject task) {
        if (task == null) {
            return;
        }
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(threadCount);
        }
        tasks.add(task);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.setTimeoutTask(new TimerTask() {
                    @Override
                    public void run() {
                        task.onTaskResponse(1);
                    }
                });
                try {
                    task.runTask();
                } finally {
                    synchronized (TaskQueue.this) {
                        tasks.remove(task);
                    }
                }
            }
        });
    }

    public synchronized void terminateAllThread() {
        for (TaskObject task : tasks) {
            task.onCancelTask();
        }
        tasks.clear();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
