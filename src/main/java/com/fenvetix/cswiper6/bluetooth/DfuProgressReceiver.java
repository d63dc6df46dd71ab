/*
 * Receives Nordic DFU library broadcasts and turns each progress or error event into a single call
 * to CSwiperController.updateProgressBar. onReceive does not read the intent itself: it builds an
 * AspectJ join point, packs itself, the context, the intent and that join point into a
 * DfuProgressReceiverClosure, and passes the linked closure to BroadcastReceiverAspect's around
 * advice. When that closure runs, it calls handleReceive, which does the actual work. Broadcasts
 * with any other action are ignored.
 */
package com.fenvetix.cswiper6.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.zendarel.componet.aspect.BroadcastReceiverAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DfuProgressReceiver extends BroadcastReceiver {
    final CSwiperController controller;
    /**
     * Built once by the static initializer and reused for every broadcast, so initJoinPoints must
     * run before the first onReceive.
     */
    private static JoinPoint.StaticPart ON_RECEIVE_JOIN_POINT;

    static {
        initJoinPoints();
    }

    DfuProgressReceiver(CSwiperController controller) {
        this.controller = controller;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("<Unknown>", DfuProgressReceiver.class);
        ON_RECEIVE_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceive", "com.fenvetix.cswiper6.bluetooth.CSwiperController$6", "android.content.Context:android.content.Intent", "arg0:arg1", "", "void"), 0);
    }

    /**
     * Static so the closure can call it with the receiver passed explicitly. The join point
     * argument is accepted but not read here.
     */
    static final void handleReceive(DfuProgressReceiver dfuProgressReceiver, Context context, Intent intent, JoinPoint joinPoint) {
        String action = intent.getAction();
        int progress = 0;
        int currentPart = 1;
        int totalParts = 0;
        boolean connectionStateError;
        boolean error;
        CSwiperController cSwiperController;
        // If an extra is absent, the progress path uses these defaults: data 0, current part 1,
        // total parts 1.
        if ("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS".equals(action)) {
            int data = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", 0);
            currentPart = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_PART_CURRENT", 1);
            totalParts = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_PARTS_TOTAL", 1);
            Log.i("xju", data+"progress");
            Log.i("xju", currentPart+"currentPart");
            Log.i("xju", totalParts+"totalParts");
            cSwiperController = dfuProgressReceiver.controller;
            progress = data;
            error = false;
            connectionStateError = false;
        } else if (!"no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR".equals(action)) {
            return;
        } else {
            // On error, the progress slot carries EXTRA_DATA rather than a progress value.
            // currentPart becomes 0, and totalParts keeps its initial 0.
            progress = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", 0);
            // Only an error type of exactly 1 sets the connection-state flag. A missing extra
            // reads as 0 and counts as false.
            boolean stateError = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_ERROR_TYPE", 0) == 1;
            Log.i("xju", progress+"---error");
            Log.i("xju", stateError+"---connectionStateError");
            cSwiperController = dfuProgressReceiver.controller;
            connectionStateError = stateError;
            error = true;
            currentPart = 0;
        }
        // For example, a progress broadcast with data 42, part 1 of 2 gives (42, 1, 2, false,
        // false). An error broadcast with data 5 and type 1 gives (5, 0, 0, true, true).
        cSwiperController.updateProgressBar(progress, currentPart, totalParts, error, connectionStateError);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            JoinPoint makeJP = Factory.makeJP(ON_RECEIVE_JOIN_POINT, this, this, context, intent);
            // The array order (receiver, context, intent, join point) must match the indices
            // DfuProgressReceiverClosure.run reads.
            BroadcastReceiverAspect.aspectOf().onReceiveMethodAround(new DfuProgressReceiverClosure(new Object[]{this, context, intent, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * The cast to T is erased at runtime, so any Throwable, checked or not, propagates unchanged
     * without being wrapped. The RuntimeException return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
