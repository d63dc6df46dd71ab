/*
 * Before each ImageLoader displayImage* method executes, writes its first argument to the debug
 * log, without changing or stopping the call.
 */
package cn.zendarel.componet.aspect;

import cn.zendarel.library.base.util.SLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/**
 * Logs the first argument of every image display call.
 **/
@Aspect
public class DisplayImageAspect {

    @Before("execution(* com.nostra13.universalimageloader.core.ImageLoader.displayImage**(..))")
    public void displayImageBefore(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // Calls with no arguments are skipped so the [0] read below cannot go out of bounds.
        if (args == null || args.length <= 0) {
            return;
        }
        SLog.d(DisplayImageAspect.class.getSimpleName() + " : " + joinPoint.getArgs()[0]);
    }
}
