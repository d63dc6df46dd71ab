/*
 * Wraps a call to the activity's onCreate body for AspectJ around advice. run ignores its
 * argument. It takes the activity, the Bundle and the JoinPoint from the stored state array at
 * positions 0, 1 and 2, then returns null.
 */
package com.milelio.shanpao.ui.equip.electronic.statistic.view.impl;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ElectronicStatisticsActivity$AjcClosure1 extends AroundClosure {
    public ElectronicStatisticsActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] objs = this.state;
        ElectronicStatisticsActivity.onCreate_aroundBody0((ElectronicStatisticsActivity) objs[0], (Bundle) objs[1], (JoinPoint) objs[2]);
        return null;
    }
}
