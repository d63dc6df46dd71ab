/*
 * Around-advice closure whose run unpacks the stored receiver, context, intent and join point, in
 * that order, and calls BatteryReceiver.onReceiveBody. It ignores its own arguments and returns
 * null.
 */
package cn.zendarel.library.base.receiver;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BatteryReceiverClosure extends AroundClosure {
    public BatteryReceiverClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BatteryReceiver.onReceiveBody((BatteryReceiver)state[0], (Context)state[1], (Intent)state[2], (JoinPoint)state[3]);
        return null;
    }
}
