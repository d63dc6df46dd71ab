/*
 * AspectJ around-closure whose run calls ChangeLoginPhoneNumActivity.onCreateBody with the
 * activity, bundle and join point held in its state array, ignoring run's own args.
 */
package com.milelio.shanpao.ui.first;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

class OnCreateClosure extends AroundClosure {
    public OnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ChangeLoginPhoneNumActivity.onCreateBody((ChangeLoginPhoneNumActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
