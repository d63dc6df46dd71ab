/*
 * Wraps the onCreate arguments so PermissionAspect's advice can proceed into
 * ComuCameraActivity.onCreateBody; run unpacks state in the order onCreate packs it: activity,
 * bundle, join point.
 */
package com.milelio.shanpao.external.choosephoto;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComuCameraActivity$AjcClosure1 extends AroundClosure {
    public ComuCameraActivity$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((com.milelio.shanpao.external.choosephoto.ComuCameraActivity) state[0]).onCreateBody((android.os.Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
