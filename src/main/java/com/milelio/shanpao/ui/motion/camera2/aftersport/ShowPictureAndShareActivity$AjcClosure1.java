/*
 * AspectJ around closure: when the permission advice proceeds, it unpacks the activity, bundle and
 * join point that onCreate stored and runs onCreateBody with them.
 */
package com.milelio.shanpao.ui.motion.camera2.aftersport;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShowPictureAndShareActivity$AjcClosure1 extends AroundClosure {
    public ShowPictureAndShareActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ((ShowPictureAndShareActivity) state[0]).onCreateBody((Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
