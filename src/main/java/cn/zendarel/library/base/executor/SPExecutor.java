package cn.zendarel.library.base.executor;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局线程池：磁盘IO、网络IO、顺序IO 与 UI 线程
 */
public class SPExecutor {

    private static volatile SPExecutor sInstance;

    private final ExecutorService mDiskIO;
    private final ExecutorService mNetworkIO;
    private final ExecutorService mQueueIO;
    private final Handler mUiHandler;

    private SPExecutor() {
        mDiskIO = Executors.newFixedThreadPool(2);
        mNetworkIO = Executors.newFixedThreadPool(3);
        mQueueIO = Executors.newSingleThreadExecutor();
        mUiHandler = new Handler(Looper.getMainLooper());
    }

    public static SPExecutor get() {
        if (sInstance == null) {
            synchronized (SPExecutor.class) {
                if (sInstance == null) {
                    sInstance = new SPExecutor();
                }
            }
        }
        return sInstance;
    }

    public void executeOnDiskIO(@NonNull Runnable runnable) {
        mDiskIO.execute(runnable);
    }

    public void executeOnNetworkIO(@NonNull Runnable runnable) {
        mNetworkIO.execute(runnable);
    }

    public Executor getDiskIOThreadExecutor() {
        return mDiskIO;
    }

    /**
     * 单线程，按提交顺序执行
     */
    public ExecutorService getQueueIOThreadExecutor() {
        return mQueueIO;
    }

    public Handler getUiThreadHandler() {
        return mUiHandler;
    }

    /**
     * 已在 UI 线程时直接执行
     */
    public void runOnUiThread(@NonNull Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mUiHandler.post(runnable);
        }
    }

    public void runOnUiThreadDelayed(@NonNull Runnable runnable, long delayMillis) {
        mUiHandler.postDelayed(runnable, delayMillis);
    }

    public void removeUiThreadCallbacks(Runnable runnable) {
        mUiHandler.removeCallbacks(runnable);
    }
}
