/*
 * Lets the permission advice run TuSdkCameraActivity2.onCreateBody, using the activity, bundle and
 * join point stored in the state array at construction and ignoring run()'s own argument.
 */
package com.milelio.shanpao.ui.sportcamera;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TuSdkCameraActivity2OnCreateClosure extends AroundClosure {
    public TuSdkCameraActivity2OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TuSdkCameraActivity2.onCreateBody((TuSdkCameraActivity2) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
