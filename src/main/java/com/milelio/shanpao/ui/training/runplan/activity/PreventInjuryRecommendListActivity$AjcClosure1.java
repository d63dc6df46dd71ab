/*
 * Around closure that holds the activity, its saved-state Bundle and the join point in state slots
 * 0 to 2; running it calls onCreate_aroundBody0 with them and returns null.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PreventInjuryRecommendListActivity$AjcClosure1 extends AroundClosure {
	public PreventInjuryRecommendListActivity$AjcClosure1(Object[] _args) {
		super(_args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		PreventInjuryRecommendListActivity ajc$this = (PreventInjuryRecommendListActivity) state[0];
		PreventInjuryRecommendListActivity.onCreate_aroundBody0(ajc$this, (Bundle) state[1], (JoinPoint) state[2]);
		return null;
	}
}
