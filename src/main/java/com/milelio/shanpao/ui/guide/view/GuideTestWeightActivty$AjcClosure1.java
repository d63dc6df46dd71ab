/*
 * Around-advice closure that carries the arguments of one onCreate call, so that the aspect's
 * advice can later run the real method body.
 */
package com.milelio.shanpao.ui.guide.view;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GuideTestWeightActivty$AjcClosure1 extends AroundClosure {
    public GuideTestWeightActivty$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The order here (activity, bundle, join point) must match the array built in onCreate, or
        // the casts fail.
        Object[] state = this.state;
        GuideTestWeightActivty.onCreate_aroundBody0((GuideTestWeightActivty) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
