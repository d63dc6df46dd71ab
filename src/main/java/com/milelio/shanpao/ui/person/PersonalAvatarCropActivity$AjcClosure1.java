/*
 * Lets advice run the activity's creation body later: run() unpacks the activity, saved-state
 * bundle and join point from the state array and calls onCreate_aroundBody0.
 */
package com.milelio.shanpao.ui.person;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PersonalAvatarCropActivity$AjcClosure1 extends AroundClosure {
    public PersonalAvatarCropActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PersonalAvatarCropActivity.onCreate_aroundBody0((PersonalAvatarCropActivity) this.state[0], (Bundle) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
