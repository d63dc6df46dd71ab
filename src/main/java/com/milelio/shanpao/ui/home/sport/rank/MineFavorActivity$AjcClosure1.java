/*
 * Wraps the MineFavorActivity onCreate body as an AspectJ around closure. run takes the activity,
 * the saved Bundle and the join point back out of state, in that order, and calls
 * onCreate_aroundBody0.
 */
package com.milelio.shanpao.ui.home.sport.rank;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MineFavorActivity$AjcClosure1 extends AroundClosure {
    public MineFavorActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MineFavorActivity.onCreate_aroundBody0((MineFavorActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
