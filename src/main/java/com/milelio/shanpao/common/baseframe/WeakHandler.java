package com.milelio.shanpao.common.baseframe;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler for screens that post delayed work; the screen keeps it in a field and removes its
 * messages when it goes away. A callback, when given, handles the messages.
 */
public class WeakHandler extends Handler {

    public WeakHandler(Looper looper) {
        super(looper);
    }

    public WeakHandler(Handler.Callback callback) {
        super(callback);
    }
}
