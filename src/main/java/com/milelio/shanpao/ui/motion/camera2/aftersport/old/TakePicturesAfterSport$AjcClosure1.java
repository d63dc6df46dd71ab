/*
 * AspectJ around-closure that calls TakePicturesAfterSport.onCreate_aroundBody0 with the activity,
 * the bundle and the join point from its state array, and returns null.
 */
package com.milelio.shanpao.ui.motion.camera2.aftersport.old;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TakePicturesAfterSport$AjcClosure1 extends AroundClosure {

	public TakePicturesAfterSport$AjcClosure1(Object[] objArr) {
		super(objArr);
	}

	public Object run(Object[] objArr) {
		TakePicturesAfterSport.onCreate_aroundBody0((TakePicturesAfterSport) this.state[0], (Bundle) this.state[1], (JoinPoint) this.state[2]);
		return null;
	}
}
