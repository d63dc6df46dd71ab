/*
 * AspectJ around-closure that keeps the receiver, context, intent and join point in its state
 * array. When the aspect proceeds, it calls SafeClearReceiver.onReceiveBody with them.
 */
package app.pay.ui;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SafeClearReceiver$AjcClosure1 extends AroundClosure {
    public SafeClearReceiver$AjcClosure1(Object[] obj) {
        super(obj);
    }

    @Override
    public Object run(Object[] obj) {
        // The indexes must match the array order built in SafeClearReceiver.onReceive.
        SafeClearReceiver.onReceiveBody((SafeClearReceiver) this.state[0], (Context) this.state[1], (Intent) this.state[2], (JoinPoint) this.state[3]);
        return null;
    }
}
