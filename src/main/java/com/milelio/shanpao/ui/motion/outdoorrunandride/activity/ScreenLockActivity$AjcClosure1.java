/*
 * Carries the activity, saved bundle and join point in its state array; when the permission advice
 * proceeds, run casts them back in that order and calls the static onCreate body.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScreenLockActivity$AjcClosure1 extends AroundClosure
{
    public ScreenLockActivity$AjcClosure1(Object[] args)
    {
        super(args);
    }

    public Object run(Object[] arguments)
    {
        ScreenLockActivity.onCreate_aroundBody0((ScreenLockActivity)this.state[0], (Bundle)this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
