/*
 * Lets AspectJ around advice proceed into GoTo.toGroupChooseAddressActivity for a Context caller:
 * the constructor keeps the argument array, and run unpacks it and calls the method body.
 */
package com.milelio.shanpao.constant;

import android.content.Context;

import com.milelio.shanpao.ui.dynamic.bean.DynamicPoiBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GoTo$AjcClosure3 extends AroundClosure {

    public GoTo$AjcClosure3(Object[] args) {

        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Values come from this.state, not from the args parameter. Slots must hold context, bean,
        // boxed int and join point in that order, or a cast throws ClassCastException.
        Object[] state = this.state;
        Context context;
        DynamicPoiBean dynamicPoiBean;
        int requestType;
        JoinPoint joinPoint;
        context = (Context) state[0];
        dynamicPoiBean = (DynamicPoiBean) state[1];
        requestType = Conversions.intValue(state[2]);
        joinPoint = (JoinPoint) state[3];
        GoTo.toGroupChooseAddressActivity_aroundBody2(context, dynamicPoiBean, requestType, joinPoint);
        return null;
    }
}
