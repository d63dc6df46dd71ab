package com.utils.threadpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TaskQueueTest {

    @Test
    public void oneThreadQueueRunsTasksInOrderAndRestartsAfterTermination() throws Exception {
        TaskQueue queue = new TaskQueue(1);
        final List<Integer> done = Collections.synchronizedList(new ArrayList<Integer>());
        final CountDownLatch latch = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            final int n = i;
            queue.addTask(() -> {
                done.add(n);
                latch.countDown();
            });
        }
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertEquals(java.util.Arrays.asList(0, 1, 2), done);

        queue.terminateAllThread();
        final CountDownLatch again = new CountDownLatch(1);
        queue.addTask(again::countDown);
        assertTrue(again.await(5, TimeUnit.SECONDS));
        queue.terminateAllThread();
    }
}
