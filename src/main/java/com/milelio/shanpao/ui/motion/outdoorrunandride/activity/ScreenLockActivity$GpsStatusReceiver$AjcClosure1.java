/*
 * Carries the receiver, context, intent and join point in its state array; when the broadcast
 * advice proceeds, run casts them back in that order, calls the static onReceive body and returns
 * null because that body returns nothing.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.activity;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScreenLockActivity$GpsStatusReceiver$AjcClosure1 extends AroundClosure
{
    public ScreenLockActivity$GpsStatusReceiver$AjcClosure1(Object[] args)
    {
        super(args);
    }

    public Object run(Object[] arguments)
    {
        ScreenLockActivity.GpsStatusReceiver.onReceive_aroundBody0((ScreenLockActivity.GpsStatusReceiver)this.state[0], (Context)this.state[1], (Intent)this.state[2], (JoinPoint)this.state[3]);
        return null;
    }
}
