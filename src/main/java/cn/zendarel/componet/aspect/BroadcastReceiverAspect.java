/*
 * Wraps each BroadcastReceiver onReceive method matched by the pointcut. It logs the intercepted
 * signature, then runs the receiver body only when AppUtils.hasCTAAuthentication() returns true.
 */
package cn.zendarel.componet.aspect;

import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.SLog;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Broadcast receiver overall process switching
 **/
@Aspect
public class BroadcastReceiverAspect {

    // The singleton accessors that ajc adds to an aspect; the woven receivers call aspectOf().
    private static final BroadcastReceiverAspect INSTANCE = new BroadcastReceiverAspect();

    public static BroadcastReceiverAspect aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    @Around("execution(* android.content.BroadcastReceiver.onReceive**(..))")
    public void onReceiveMethodAround(ProceedingJoinPoint joinPoint) throws Throwable {
        SLog.d(BroadcastReceiverAspect.class.getSimpleName() + " : " + joinPoint.getSignature());
        // Returning without proceed() drops this delivery, and none of the receiver's own code
        // runs.
        if (!AppUtils.hasCTAAuthentication()) {
            return;
        }
        joinPoint.proceed();
    }
}
