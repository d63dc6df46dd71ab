/*
 * Wraps the onCreate body of TrainRecordListActivity as an AspectJ around-closure that
 * PermissionAspect's advice can invoke through run.
 */
package com.milelio.shanpao.ui.training.home.view.impl;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TrainRecordListActivity$AjcClosure1 extends AroundClosure {

  public TrainRecordListActivity$AjcClosure1(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    // Reads the array captured at construction, not the os argument. Its order (activity, bundle,
    // join point) must match the array built in onCreate.
    Object[] state = this.state;
    TrainRecordListActivity.onCreate_aroundBody0((TrainRecordListActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
    return null;
  }

}
