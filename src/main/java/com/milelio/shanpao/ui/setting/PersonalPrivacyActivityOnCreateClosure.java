/*
 * Holds the activity, bundle and join point built in PersonalPrivacyActivity.onCreate so the
 * aspect advice can run the creation body. run ignores its argument and unpacks this stored array,
 * in that order.
 */
package com.milelio.shanpao.ui.setting;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PersonalPrivacyActivityOnCreateClosure extends AroundClosure {
    public PersonalPrivacyActivityOnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PersonalPrivacyActivity.onCreateBody((PersonalPrivacyActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
