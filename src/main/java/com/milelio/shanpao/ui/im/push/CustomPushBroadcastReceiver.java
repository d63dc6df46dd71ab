/*
 * Handles notification-click broadcasts. onReceive wraps the work in an OnReceiveClosure and gives
 * it to BroadcastReceiverAspect's around advice, which runs onReceiveBody through the closure. The
 * body parses the extras JSON and offers it to each registered listener in turn until one reports
 * the click consumed.
 */
package com.milelio.shanpao.ui.im.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.zendarel.componet.aspect.BroadcastReceiverAspect;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.ui.im.bean.PushExtrasBean;
import com.milelio.shanpao.ui.im.logic.IPushExtrasListener;
import com.milelio.shanpao.ui.im.logic.PushExtrasListenerManager;

import io.rong.push.RongPushClient;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CustomPushBroadcastReceiver extends BroadcastReceiver {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The closure state order here (receiver, context, intent, join point) must match the
            // indexes OnReceiveClosure.run reads back.
            BroadcastReceiverAspect.aspectOf().onReceiveMethodAround(new OnReceiveClosure(new Object[]{this, context, intent, Factory.makeJP(ajc$tjp_0, this, this, context, intent)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable from the advice pass out unchanged without declaring it
            // on onReceive.
            throw rethrow(throwable);
        }
    }

    final static void onReceiveBody(CustomPushBroadcastReceiver customPushBroadcastReceiver, Context context, Intent intent, JoinPoint joinPoint) {
        if (null == intent) {
            return;
        }
        String extrasContent = intent.getStringExtra("PushExtrasBean");
        String pushId = intent.getStringExtra("PushExtrasID");
        // With no PushExtrasBean extra, no listener is called.
        if (null != extrasContent) {
            List<IPushExtrasListener> listeners = PushExtrasListenerManager.get().getListeners();
            for (IPushExtrasListener l : listeners) {
                if (l == null)
                    continue;
                // Parsed again for each listener, so every listener gets its own object. If
                // parsing fails, null is passed on, and each listener shown returns false for
                // null.
                PushExtrasBean extras = GsonUtils.toObject(extrasContent,PushExtrasBean.class);
                if (extras != null) {
                    extras.fromPush = true;
                }
                boolean isConsumedMsg = l.onNotificationMessageClicked(context, extras,extrasContent);
                // The click is recorded only when a listener consumed it and a push id came with
                // the intent.
                if (isConsumedMsg && !TextUtils.isEmpty(pushId)) {
                    //客户端上报CLICK事件用于数据统计：
                    RongPushClient.recordNotificationEvent(pushId);
                }
                if (isConsumedMsg) {
                    break;
                }
            }
        }
    }

    static {
        // Fills ajc$tjp_0 when the class loads, before any onReceive call passes it to
        // Factory.makeJP.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CustomPushBroadcastReceiver.java", CustomPushBroadcastReceiver.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceive", "com.milelio.shanpao.ui.im.push.CustomPushBroadcastReceiver", "android.content.Context:android.content.Intent", "context:intent", "", "void"), 26);
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
