/*
 * Bound service that builds and saves a wallpaper on a single background thread and reports the
 * result to remote clients through an AIDL binder. Clients register an IWallpaperLoadCallback,
 * call loadWallpaper, and receive MESSAGE_WALLPAPER_CREATED or MESSAGE_WALLPAPER_ERROR through
 * notifyMainUiThread. isRunning keeps at most one job pending or running. onDestroy ends the whole
 * process.
 */
package com.milelio.shanpao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.ui.motion.outdoorrunandride.component.WallpaperHelper;
import com.milelio.shanpao.wallpaper.IWallpaperLoadBinder;
import com.milelio.shanpao.wallpaper.IWallpaperLoadCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WallpaperLoadService extends Service {

    /**
     * These are the values passed to each client's notifyMainUiThread to signal success or
     * failure.
     */
    public static final int MESSAGE_WALLPAPER_CREATED = 0x1001;
    public static final int MESSAGE_WALLPAPER_ERROR = 0x1002;

    /**
     * Volatile, so the binder thread sees the worker's reset to false.
     */
    volatile boolean isRunning;
    ExecutorService mExecutorService;

    WallpaperHelper mWallpaperHelper;

    RemoteCallbackList<IWallpaperLoadCallback> mCallbacks
            = new RemoteCallbackList<>();

    private IWallpaperLoadBinder.Stub mBinder = new IWallpaperLoadBinder.Stub() {
        @Override
        public synchronized void loadWallpaper() {
            // The executor is created on the first load and reused after that. Its single thread
            // runs jobs one after another.
            if (mExecutorService == null) {
                mExecutorService = Executors.newSingleThreadExecutor();
            }
            // A call made while a job is pending returns at once without queuing another job. A
            // registered client still hears the in-flight job's result.
            if (isRunning) {
                return;
            }
            // Setting the flag inside the synchronized method, before handing off, makes a second
            // call that arrives before the worker starts get rejected too.
            isRunning = true;
            mExecutorService.execute(() -> {
                isRunning = true;
                // mWallpaperHelper is created in onCreate, which runs before onBind can hand out
                // the binder.
                if (mWallpaperHelper.saveWallpaper(WallpaperLoadService.this)) {
                    notifyCallback(MESSAGE_WALLPAPER_CREATED);
                } else {
                    notifyCallback(MESSAGE_WALLPAPER_ERROR);
                }
                isRunning = false;
            });
        }

        @Override
        public boolean isRunning() {
            return isRunning;
        }

        @Override
        public void stop() {
            // The process kill in onDestroy happens only when the system actually destroys the
            // service after this request.
            stopSelf();
        }

        @Override
        public void registerCallback(IWallpaperLoadCallback cb) {
            mCallbacks.register(cb);
        }

        @Override
        public void unregisterCallback(IWallpaperLoadCallback cb) {
            mCallbacks.unregister(cb);
        }
    };

    final void notifyCallback(int what) {
        // beginBroadcast must be paired with finishBroadcast. The count it returns covers the
        // callbacks registered at that moment.
        int len = mCallbacks.beginBroadcast();
        for (int i = 0; i < len; i++) {
            try {
                mCallbacks.getBroadcastItem(i).notifyMainUiThread(what);
            } catch (RemoteException e) {
                SLog.e(e);
            }
        }
        mCallbacks.finishBroadcast();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mWallpaperHelper = new WallpaperHelper();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // kill unregisters every callback and disables the list, so later register calls fail.
        mCallbacks.kill();
        super.onDestroy();
        // This ends the service's own process, and with it any other component running in that
        // process.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
