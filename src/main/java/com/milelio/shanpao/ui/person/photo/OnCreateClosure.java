/*
 * Around-closure that lets PermissionAspect's advice proceed into MyPhotoChooseActivity's onCreate
 * body. run ignores its args and passes the activity, Bundle and JoinPoint held in state, in that
 * order.
 */
package com.milelio.shanpao.ui.person.photo;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure {
    public OnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        MyPhotoChooseActivity.onCreate_aroundBody0((MyPhotoChooseActivity)this.state[0], (Bundle) this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
