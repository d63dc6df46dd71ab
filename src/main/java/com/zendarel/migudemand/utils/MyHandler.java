package com.zendarel.migudemand.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler holder: subclasses override handleMessage, and messages are posted through
 * getHandler() from the upload worker threads.
 */
public class MyHandler {

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            MyHandler.this.handleMessage(msg);
        }
    };

    public Handler getHandler() {
        return mHandler;
    }

    public void handleMessage(Message msg) {
    }
}
