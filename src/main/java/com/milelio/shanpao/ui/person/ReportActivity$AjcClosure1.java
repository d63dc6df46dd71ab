/*
 * AspectJ around-closure that carries the activity, its saved-state bundle and the join point, and
 * runs ReportActivity's real onCreate body when the permission advice proceeds.
 */
package com.milelio.shanpao.ui.person;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReportActivity$AjcClosure1 extends AroundClosure {
  public ReportActivity$AjcClosure1(Object[] args) {
    super(args);
  }
  
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ReportActivity.onCreate_aroundBody0((ReportActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
    return null;
  }
}
