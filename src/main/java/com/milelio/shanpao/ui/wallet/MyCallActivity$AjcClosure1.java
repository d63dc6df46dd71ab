/*
 * Holds the activity, Bundle and JoinPoint in its state array and, when run, passes them in that
 * order to MyCallActivity.onCreate_aroundBody0, returning null.
 */
package com.milelio.shanpao.ui.wallet;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyCallActivity$AjcClosure1 extends AroundClosure {
  public MyCallActivity$AjcClosure1(Object[] ajc$args) {
    super(ajc$args);
  }

  @Override
  public Object run(Object[] ajc$args) {
    Object[] state = this.state;
    MyCallActivity.onCreate_aroundBody0((MyCallActivity)state[0],(Bundle)state[1],(JoinPoint)state[2]);
    return null;
  }
}
