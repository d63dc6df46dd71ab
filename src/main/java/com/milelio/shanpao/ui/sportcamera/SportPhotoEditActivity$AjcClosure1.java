/*
 * Wraps the saved onCreate arguments so the PermissionAspect around advice can proceed. run reads
 * the activity, Bundle and JoinPoint from state slots 0 to 2, calls onCreate_aroundBody0 with them
 * and returns null.
 */
package com.milelio.shanpao.ui.sportcamera;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SportPhotoEditActivity$AjcClosure1 extends AroundClosure {
    public SportPhotoEditActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] obj = this.state;
        SportPhotoEditActivity.onCreate_aroundBody0((SportPhotoEditActivity) obj[0], (Bundle) obj[1],
                (JoinPoint) obj[2]);
        return null;
    }
}
