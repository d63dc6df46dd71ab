/*
 * Lets AspectJ around advice proceed into GoTo.toGroupChooseAddressActivity for a Fragment caller:
 * the constructor keeps the argument array, and run unpacks it and calls the method body.
 */
package com.milelio.shanpao.constant;

import android.support.v4.app.Fragment;

import com.milelio.shanpao.ui.dynamic.bean.DynamicPoiBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GoTo$AjcClosure5 extends AroundClosure {

    public GoTo$AjcClosure5(Object[] args) {

        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Values come from this.state, not from the args parameter. Slot 0 must hold a Fragment,
        // followed by the bean, the boxed int and the join point, or a cast throws
        // ClassCastException.
        Object[] state = this.state;
        Fragment fragment;
        DynamicPoiBean dynamicPoiBean;
        int requestType;
        JoinPoint joinPoint;
        fragment = (Fragment) state[0];
        dynamicPoiBean = (DynamicPoiBean) state[1];
        requestType = Conversions.intValue(state[2]);
        joinPoint = (JoinPoint) state[3];
        GoTo.toGroupChooseAddressActivity_aroundBody4(fragment, dynamicPoiBean, requestType, joinPoint);
        return null;
    }
}
