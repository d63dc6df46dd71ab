/*
 * Broadcast receiver for the safe-manage activity whose onReceive is routed through AspectJ.
 * onReceive builds a join point and hands BroadcastReceiverAspect an around-closure, and the
 * closure calls onReceiveBody. That method clears the pay password only for the clear-password
 * action. Any throwable from the aspect is rethrown unchanged.
 */
package app.pay.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.zendarel.componet.aspect.BroadcastReceiverAspect;

import com.cmcc.migupaysdk.activity.MiguMoneySafeManageActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class SafeClearReceiver extends BroadcastReceiver {
    private static JoinPoint.StaticPart staticPart = null;
    private MiguMoneySafeManageActivity activity;

    static {
        Factory factory = new Factory("MiguMoneySafeManageActivity.java", SafeClearReceiver.class);
        // The static join point describing onReceive is built once at class load and reused for
        // every broadcast.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onReceive", "z.by", "android.content.Context:android.content.Intent", "arg0:arg1", "", "void"), 0);
    }

    public SafeClearReceiver(MiguMoneySafeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context arg0, Intent arg1) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, arg0, arg1);
            BroadcastReceiverAspect aspect = BroadcastReceiverAspect.aspectOf();
            // The array order of receiver, context, intent and join point is what the closure's
            // run method reads by index.
            aspect.onReceiveMethodAround(new SafeClearReceiver$AjcClosure1(new Object[]{this, arg0, arg1, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onReceiveBody(SafeClearReceiver receiver, Context context, Intent intent, JoinPoint joinPoint) {
        // A null intent or any other action is ignored.
        if (intent != null && "com.cmcc.migupay.ACTION_CLEAR_PASSWORD".equals(intent.getAction())) {
            MiguMoneySafeManageActivity.clearPayPassword(receiver.activity);
        }
    }

    // rethrows the given throwable unchanged, checked or not
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
