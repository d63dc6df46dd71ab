/*
 * run calls onCreateBody on state[0] with state[1] as the bundle and state[2] as the join point,
 * so the array built in onCreate must keep that order.
 */
package com.milelio.shanpao.external.choosephoto;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChoosePhotoActivityCreateClosure extends AroundClosure {
    public ChoosePhotoActivityCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((ChoosePhotoActivity) state[0]).onCreateBody((Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
