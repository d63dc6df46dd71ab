/*
 * Wraps the activity, its saved-state bundle and the join point so AspectJ around advice can later
 * run the real onCreate body through run, which unpacks state by index.
 */
package com.milelio.shanpao.ui.training.playing.view.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TrainShareActivity$AjcClosure1 extends AroundClosure {
	public TrainShareActivity$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		TrainShareActivity activity = (TrainShareActivity) state[0];
		TrainShareActivity.onCreate_aroundBody0(activity, (Bundle) state[1], (JoinPoint) state[2]);
		return null;
	}
}
