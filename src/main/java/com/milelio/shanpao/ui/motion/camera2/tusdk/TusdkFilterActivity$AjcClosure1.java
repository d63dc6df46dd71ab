/*
 * Closure handed to PermissionAspect's onCreate advice. run takes the activity, the saved Bundle
 * and the join point from its state array, in that order, and calls
 * TusdkFilterActivity.onCreate_aroundBody0 with them, returning null since that body is void.
 */
package com.milelio.shanpao.ui.motion.camera2.tusdk;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TusdkFilterActivity$AjcClosure1 extends AroundClosure
{

    @Override
    public Object run(Object args[])
    {
        Object state[] = this.state;
        com.milelio.shanpao.ui.motion.camera2.tusdk.TusdkFilterActivity.onCreate_aroundBody0((TusdkFilterActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }

    public TusdkFilterActivity$AjcClosure1(Object state[])
    {
        super(state);
    }
}
