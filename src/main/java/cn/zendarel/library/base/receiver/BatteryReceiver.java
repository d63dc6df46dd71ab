/*
 * Listens for battery broadcasts and republishes each one as an ActionEvent through the LiveData
 * inherited from SPReceiver. For level changes it adds a level, scale and percentage string.
 * onReceive does not handle the intent itself: it builds an AspectJ join point and hands a
 * BatteryReceiverClosure to BroadcastReceiverAspect's around advice. The work in onReceiveBody
 * runs only when that advice proceeds through the closure.
 */
package cn.zendarel.library.base.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import cn.zendarel.componet.aspect.BroadcastReceiverAspect;
import cn.zendarel.library.base.receiver.base.ActionEvent;
import cn.zendarel.library.base.receiver.base.SPReceiver;
import cn.zendarel.library.base.util.SLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 电池广播监听器 {@link Intent#ACTION_BATTERY_CHANGED} <br/>
 * <b>注意</b>：你需要设置电源变化的监听器，通过在{@link #getObservableAction()}中增加监听器。
 */
public class BatteryReceiver extends SPReceiver {
    /**
     * Static description of onReceive, built once in the static initializer and reused to make a
     * fresh join point for each broadcast.
     */
    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BatteryReceiver.java", BatteryReceiver.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceive", "cn.zendarel.library.base.receiver.BatteryReceiver", "android.content.Context:android.content.Intent", "context:intent", "", "void"), 23);
    }

    static final void onReceiveBody(BatteryReceiver receiver, Context context, Intent intent, JoinPoint point) {
        // A null intent or an empty action publishes nothing, so observers never see an event
        // without an action.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        ActionEvent event = new ActionEvent(action, intent);
        switch (action) {
            case Intent.ACTION_BATTERY_CHANGED:// 电池电量变化
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                // The division is done in double before scaling, so level 3 of scale 4 gives 75
                // rather than 0, and the int cast truncates any fraction.
                int percentage = (int) (((double)level/scale) * 100);
                // With level 45 and scale 100 the extra reads "45,100,45%"; missing extras fall
                // back to level 0 and scale 100.
                String extra = level + "," + scale + "," + percentage + "%";
                SLog.test("battery", extra);
                event.extra = extra;
                break;
            // Low and okay broadcasts keep a null extra but are still published with their action.
            default:
                break;
        }
        receiver.getObservableAction().setValue(event);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, context, intent);
            BroadcastReceiverAspect aspect = BroadcastReceiverAspect.aspectOf();
            // The order receiver, context, intent, join point must match the indexes that
            // BatteryReceiverClosure.run reads back.
            Object[] args = new Object[]{this, context, intent, point};
            aspect.onReceiveMethodAround((new BatteryReceiverClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW);// 低电量通知
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY);// 从低电量恢复
        return intentFilter;
    }

    // Rethrows the advice's throwable unchanged, without wrapping checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
