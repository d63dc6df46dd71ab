/*
 * The same bridge for MyQrcodeActivity: run ignores its argument, unpacks the stored activity,
 * bundle and join point, calls onCreateBody and returns null.
 */
package com.milelio.shanpao.ui.person;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyQrcodeOnCreateClosure extends AroundClosure {

    public MyQrcodeOnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] closureState = this.state;
        MyQrcodeActivity.onCreateBody((MyQrcodeActivity) closureState[0], (Bundle) closureState[1],
                (JoinPoint) closureState[2]);
        return null;
    }
}
