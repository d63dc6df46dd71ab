/*
 * Carries the activity, its saved-state Bundle and the onCreate join point into PermissionAspect's
 * around advice; running it calls SportSourceActivity's real onCreate body.
 */
package com.milelio.shanpao.ui.setting;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SportSourceActivity$AjcClosure1 extends AroundClosure {
  public SportSourceActivity$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // The args parameter is not used; state is cast by index as activity, Bundle, join point,
    // matching onCreate's array.
    Object[] state = this.state;
    SportSourceActivity.onCreate_aroundBody0((SportSourceActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
    // onCreate returns void, so null is the only result.
    return null;
  }
}
