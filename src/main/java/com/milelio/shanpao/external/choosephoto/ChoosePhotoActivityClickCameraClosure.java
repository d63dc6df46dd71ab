/*
 * run calls onClickCameraBody with state[0] as the activity and state[1] as the join point, so the
 * array built in onClickCamera must keep that order.
 */
package com.milelio.shanpao.external.choosephoto;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChoosePhotoActivityClickCameraClosure extends AroundClosure {
    public ChoosePhotoActivityClickCameraClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ChoosePhotoActivity.onClickCameraBody((ChoosePhotoActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
