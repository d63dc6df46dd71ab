/*
 * Holds the activity, its saved bundle and the join point, so the permission aspect's advice can
 * proceed into MiguHeadPhoneActivity.onCreateBody.
 */
package com.milelio.shanpao.ui.equip.miguheadphone;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiguHeadPhoneOnCreateClosure extends AroundClosure {
    public MiguHeadPhoneOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The run argument is unused; state holds the array built in onCreate, in the order
        // activity, bundle, join point.
        Object[] state = this.state;
        MiguHeadPhoneActivity.onCreateBody((MiguHeadPhoneActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
