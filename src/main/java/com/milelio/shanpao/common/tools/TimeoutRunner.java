/*
 * Runs a task while a timer races it on the UI thread. run() schedules the timeout callback and
 * only then calls actualRun(). If setRunCompleted() is called before the delay passes, the
 * callback is removed; otherwise the flag is set and onTimeout() fires. Once set, the flag never
 * goes back to false for that instance.
 */
package com.milelio.shanpao.common.tools;

import cn.zendarel.library.base.executor.SPExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TimeoutRunner {

    /**
     * Atomic because the UI-thread callback sets it while other threads may read it through
     * isTimeout().
     */
    private AtomicBoolean timeouted = new AtomicBoolean(false);

    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            timeouted.set(true);
            onTimeout();
        }
    };

    protected abstract void actualRun();

    protected abstract void onTimeout();

    public boolean isTimeout() {
        return timeouted.get();
    }

    /**
     * Removes the pending timeout, so onTimeout is not called. This has no effect once the timeout
     * has already run.
     */
    public void setRunCompleted() {
        SPExecutor.get().removeUiThreadCallbacks(timeoutRunnable);
    }

    /**
     * The timer is posted before actualRun, so a synchronous actualRun that calls setRunCompleted
     * can still cancel it.
     */
    public void run(int timeoutInMillis) {
        SPExecutor.get().runOnUiThreadDelayed(
                timeoutRunnable, timeoutInMillis);
        actualRun();
    }
}
