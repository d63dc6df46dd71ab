/*
 * Passes connectivity-change broadcasts to a registered NetEvent, along with the state code from
 * NetUtils.getNetWorkState. onReceive does not do the work itself. It builds an AspectJ join
 * point, packs the receiver, context, intent and join point into a NetBroadcastReceiverClosure,
 * and hands that to BroadcastReceiverAspect's around advice. When the advice proceeds, the closure
 * calls handleReceive. The static join point is built once, when the class loads.
 */
package com.milelio.shanpao.ui.live.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.zendarel.componet.aspect.BroadcastReceiverAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NetBroadcastReceiver extends BroadcastReceiver {
    /**
     * Set by the static initializer before any onReceive call, which reads it to make each join
     * point.
     */
    private static JoinPoint.StaticPart onReceiveJoinPoint = null;
    private NetEvent netEvent;

    static {
        initJoinPoints();
    }

    // Static join point describing onReceive, used by the woven aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("NetBroadcastReceiver.java", NetBroadcastReceiver.class);
        onReceiveJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onReceive", "com.milelio.shanpao.ui.live.utils.NetBroadcastReceiver",
                "android.content.Context:android.content.Intent", "context:intent", "", "void"), 19);
    }

    static final void handleReceive(NetBroadcastReceiver receiver, Context context, Intent intent,
            JoinPoint point) {
        // Only CONNECTIVITY_ACTION broadcasts are handled; other actions are ignored.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int netWrokState = NetUtils.getNetWorkState(context);
            // 接口回调传过去状态的类型
            if (receiver.netEvent != null)
                receiver.netEvent.onNetChange(netWrokState);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            JoinPoint point = Factory.makeJP(onReceiveJoinPoint, this, this, context, intent);
            BroadcastReceiverAspect aspect = BroadcastReceiverAspect.aspectOf();
            Object[] args = {this, context, intent, point};
            // The args array order is receiver, context, intent, join point.
            // NetBroadcastReceiverClosure.run casts state by these same indices.
            aspect.onReceiveMethodAround(new NetBroadcastReceiverClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Anything thrown by the advice or handleReceive, checked or not, is thrown on
            // unchanged.
            throw rethrow(thrown);
        }
    }

    public void setNetEvent(NetEvent listener) {
        netEvent = listener;
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave a method that declares none. It never
     * returns, and the RuntimeException return type only lets callers write "throw rethrow(...)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
