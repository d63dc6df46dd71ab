/*
 * Holds the activity, its saved-state bundle and the join point as closure state; when the
 * permission aspect proceeds, run passes them, in that order, to onCreate_aroundBody0 and returns
 * null.
 */
package com.milelio.shanpao.ui.equip.miguwristband.settings;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiguSettingsActivity$AjcClosure1 extends AroundClosure {
    public MiguSettingsActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiguSettingsActivity.onCreate_aroundBody0((MiguSettingsActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
