package com.zendarel.bussiness.html;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUHtmlAdDataRef;
import com.zendarel.MIGUHtmlAdListener;

/**
 * Delivers an html ad result on the main thread: code 0 with the ad, code 1 with a MIGUAdError.
 */
class HtmlResultDispatcher extends Handler {

    private MIGUHtmlAdListener listener;

    HtmlResultDispatcher() {
        super(Looper.getMainLooper());
    }

    void setListener(MIGUHtmlAdListener listener) {
        this.listener = listener;
    }

    void send(int code, Object payload) {
        sendMessage(obtainMessage(code, payload));
    }

    @Override
    public void handleMessage(Message msg) {
        if (listener == null) {
            return;
        }
        if (msg.what == 0) {
            listener.onAdLoaded((MIGUHtmlAdDataRef) msg.obj);
        } else if (msg.what == 1) {
            listener.onAdFailed((MIGUAdError) msg.obj);
        }
    }
}
