package com.utils.threadpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskQueueTest {

    /** A task that waits until it is cancelled; its watchdog reports through onTaskResponse. */
    static class WaitingTask implements TaskObject {
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch cancelled = new CountDownLatch(1);
        TimerTask timeoutTask;
        int response;

        @Override
        public void runTask() {
            started.countDown();
            try {
                cancelled.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void onCancelTask() {
            cancelled.countDown();
        }

        @Override
        public void setTimeoutTask(TimerTask timeoutTask) {
            this.timeoutTask = timeoutTask;
        }

        @Override
        public void onTaskResponse(int result) {
            response = result;
        }
    }

    @Test
    public void runningTaskGetsWatchdogAndIsCancelledOnTerminate() throws Exception {
        TaskQueue queue = new TaskQueue(1);
        WaitingTask task = new WaitingTask();
        queue.addTask(task);
        assertTrue(task.started.await(5, TimeUnit.SECONDS));

        task.timeoutTask.run();
        assertEquals(1, task.response);

        queue.terminateAllThread();
        assertEquals(0, task.cancelled.getCount());
    }
}
