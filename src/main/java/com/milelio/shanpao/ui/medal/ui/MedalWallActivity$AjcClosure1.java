/*
 * Packs an activity, its saved Bundle and a join point so PermissionAspect's advice can later run
 * the real onCreate body through run, which reads them in that order.
 */
package com.milelio.shanpao.ui.medal.ui;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MedalWallActivity$AjcClosure1 extends AroundClosure
{

    public MedalWallActivity$AjcClosure1(Object args[])
    {
        super(args);
    }

    public Object run(Object args[])
    {
        Object state[] = this.state;
        MedalWallActivity.onCreate_aroundBody0((MedalWallActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }
}
