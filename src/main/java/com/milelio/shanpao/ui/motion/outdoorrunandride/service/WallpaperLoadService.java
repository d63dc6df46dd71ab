/*
 * Runs a wallpaper save on a background thread when a client asks for it, and reports the result
 * back over Messenger IPC. A client binds and gets the binder of mServerMessenger. It then sends
 * MESSAGE_BIND_CLIENT with its own Messenger in replyTo, which stores the reply target and queues
 * mRunnable on the worker thread. The runnable posts MESSAGE_WALLPAPER_CREATED or
 * MESSAGE_WALLPAPER_ERROR to mServerHandler, and its default branch relays that message to the
 * stored client.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import com.milelio.shanpao.common.logger.Logger;
import com.milelio.shanpao.ui.motion.outdoorrunandride.WallpaperHelper;

/**
 * 更换棒跑壁纸
 */
public class WallpaperLoadService extends Service {
    /* 绑定客户端 */
    public static final int MESSAGE_BIND_CLIENT = 4096;
    /* 棒跑壁纸创建完成 */
    public static final int MESSAGE_WALLPAPER_CREATED = 4097;
    /* 更换棒跑壁纸出错 */
    public static final int MESSAGE_WALLPAPER_ERROR = 4098;

    /* 构造Service端Handler，用于接收客户端发送的消息 */
    private Handler mServerHandler = new Handler() {
        // The Handler was built without a Looper, so this runs on the thread that constructed the
        // service; both client requests and worker results pass through here.
        @Override
        public void handleMessage(Message msg) {
            int msgWhat = msg.what;
            Logger.getLog(WallpaperLoadService.class).info("handle message : " + msgWhat);
            switch (msgWhat) {
                case MESSAGE_BIND_CLIENT:                           //绑定客户端
                    mClientMessenger = msg.replyTo;                 // 获取Client端Messenger
                    Log.i("Mira", "" + mClientMessenger);
                    // The save is queued only after the reply target is stored, so a finished
                    // result has a client Messenger to go to.
                    WallpaperLoadService.this.mHandler.post(mRunnable);
                    break;
                default:                                            //将结果转发给客户端
                    // A copy is sent because the Looper recycles msg once handleMessage returns.
                    Message msg2 = Message.obtain(msg);
                    try {
                        mClientMessenger.send(msg2);
                    } catch (RemoteException e) {
                        Logger.getLog(WallpaperLoadService.class).warn(e.getMessage());
                    }
            }
        }
    };

    private Handler mHandler;


    private WallpaperHelper mWallpaperHelper;
    /* Service端的Messenger */
    private Messenger mServerMessenger = new Messenger(mServerHandler);
    /* 客户端的Messenger */
    private Messenger mClientMessenger;


    @Override
    public void onCreate() {
        super.onCreate();
        Logger.getLog(WallpaperLoadService.class).info("onCreate");

        mWallpaperHelper = new WallpaperHelper();


        HandlerThread handlerThread = new HandlerThread("WallpaperLoadService");
        handlerThread.start();
        // getLooper waits for the started thread's Looper, so start() has to come first; the save
        // then runs on this worker thread and not on the main thread.
        mHandler = new Handler(handlerThread.getLooper());

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Clients reach the service only through this Messenger binder, so every request arrives
        // at mServerHandler.
        return mServerMessenger.getBinder();
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the worker thread, and the outcome goes back through mServerHandler, not
            // straight to the client.
            boolean success = mWallpaperHelper.saveWallpaper(WallpaperLoadService.this);
            if (success) {
                mServerHandler.sendMessage(mServerHandler.obtainMessage(MESSAGE_WALLPAPER_CREATED));
            } else {
                mServerHandler.sendMessage(mServerHandler.obtainMessage(MESSAGE_WALLPAPER_ERROR));
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        mClientMessenger = null;
        Logger.getLog(WallpaperLoadService.class).info("kill process");
        // Ends the whole process that hosts the service, so anything else running in that process
        // stops with it.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
