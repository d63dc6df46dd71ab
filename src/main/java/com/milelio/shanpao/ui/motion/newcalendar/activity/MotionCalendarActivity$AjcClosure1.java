/*
 * Holds the activity, the Bundle and the join point in its state array, and when run by the
 * permission advice, calls MotionCalendarActivity.onCreate_aroundBody0 with them and returns null.
 */
package com.milelio.shanpao.ui.motion.newcalendar.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MotionCalendarActivity$AjcClosure1 extends AroundClosure {
  public MotionCalendarActivity$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    MotionCalendarActivity.onCreate_aroundBody0((MotionCalendarActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
    return null;
  }
}
