/*
 * Screen-state receiver for the step-sensor diagnosis in StepSetActivity. Each onReceive call is
 * wrapped as a join point and handed to BroadcastReceiverAspect. When the aspect proceeds,
 * StepSetActivity$2$AjcClosure1 calls onReceive_aroundBody0, which reads and writes the activity's
 * isFinished flag. Screen off starts a diagnosis only if none is running, and screen on during a
 * run shows a tip.
 */
package com.milelio.shanpao.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.zendarel.componet.aspect.BroadcastReceiverAspect;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StepSetActivity$2 extends BroadcastReceiver {
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Owning activity; its isFinished flag is shared with the onFinish callback in startDiagnose.
     */
    final StepSetActivity activity;

    StepSetActivity$2(StepSetActivity stepSetActivity) {
        this.activity = stepSetActivity;
    }

    /**
     * Builds the static description of onReceive once, from the static initializer, before any
     * broadcast can arrive.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("StepSetActivity.java", StepSetActivity$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceive", "com.milelio.shanpao.ui.setting.StepSetActivity$2", "android.content.Context:android.content.Intent", "context:intent", "", "void"), 219);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, context, intent);
            BroadcastReceiverAspect aspect = BroadcastReceiverAspect.aspectOf();
            // The order must match the casts in StepSetActivity$2$AjcClosure1.run: receiver,
            // context, intent, join point.
            Object[] state = {this, context, intent, point};
            aspect.onReceiveMethodAround(new StepSetActivity$2$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect or the body throws, checked or not, without wrapping
            // it.
            throw rethrow$(throwable);
        }
    }

    static final void onReceive_aroundBody0(StepSetActivity$2 receiver, Context context, Intent intent, JoinPoint joinPoint) {
        // isFinished gates each run: it is set false here and back to true in onFinish, so
        // repeated screen-off events during one diagnosis do not start another.
        if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
            if (receiver.activity.isFinished) {
                receiver.activity.startDiagnose();
                receiver.activity.isFinished = false;
            }
        } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
            SLog.d("ACTION_SCREEN_ON");
            // The tip shows only while a diagnosis is in progress.
            if (!receiver.activity.isFinished) {
                Toast.makeText(receiver.activity, receiver.activity.getString(R.string.diagnose_tips3), Toast.LENGTH_LONG).show();
            }
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        ajc$preClinit();
    }
}
