/*
 * Carries the activity, its saved-state Bundle and the onCreate join point as closure state; run
 * unpacks them in that order, calls the activity's creation body and returns null.
 */
package com.milelio.shanpao.ui.person;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateAroundClosure extends AroundClosure {
  public OnCreateAroundClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    SportsTargetSettingActivity activity = (SportsTargetSettingActivity) state[0];
    SportsTargetSettingActivity.onCreateBody(activity, (Bundle) state[1], (JoinPoint) state[2]);
    return null;
  }
}
