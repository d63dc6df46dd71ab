/*
 * Stores the activity, its saved-state bundle and the join point as AspectJ around-closure state,
 * and run passes them to ClockEditActivity.onCreateBody and returns null.
 */
package com.milelio.shanpao.ui.equip.miguwristband.settings;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClockEditActivity$OnCreateClosure extends AroundClosure {

    public ClockEditActivity$OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ClockEditActivity.onCreateBody((ClockEditActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
