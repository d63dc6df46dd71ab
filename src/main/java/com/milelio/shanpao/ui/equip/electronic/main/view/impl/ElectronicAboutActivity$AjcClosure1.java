/*
 * Closure that AspectJ's around advice calls to proceed into the activity's real onCreate body. It
 * reads the activity, saved state and join point back from the state array.
 */
package com.milelio.shanpao.ui.equip.electronic.main.view.impl;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ElectronicAboutActivity$AjcClosure1 extends AroundClosure {
  public ElectronicAboutActivity$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // The indices must match the array built in ElectronicAboutActivity.onCreate: activity, then
    // bundle, then join point.
    Object activity = state[0];
    Object savedInstanceState = state[1];
    Object joinPoint = state[2];
    ((ElectronicAboutActivity)activity).onCreateAroundBody((Bundle)savedInstanceState, (JoinPoint)joinPoint);
    return null;
  }
}
