/*
 * Logs the signature of each matched LocationListener onLocation* callback before it runs, leaving
 * its arguments and execution untouched.
 */
package cn.zendarel.componet.aspect;

import cn.zendarel.library.base.util.SLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/**
 * Geographic location information
 **/
@Aspect
public class LocationAspect {

    @Before("execution(* android.location.LocationListener.onLocation**(..))")
    public void onLocationChangedBefore(JoinPoint joinPoint) {
        SLog.d(LocationAspect.class.getSimpleName() + " : " + joinPoint.getSignature());
    }
}
