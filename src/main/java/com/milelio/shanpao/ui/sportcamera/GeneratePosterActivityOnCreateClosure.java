/*
 * Around-closure that the permission aspect calls to run the activity's real onCreate work. run
 * ignores its args parameter and unpacks the state array given to the constructor instead.
 */
package com.milelio.shanpao.ui.sportcamera;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GeneratePosterActivityOnCreateClosure extends AroundClosure {
    public GeneratePosterActivityOnCreateClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GeneratePosterActivity.onCreateBody((GeneratePosterActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
