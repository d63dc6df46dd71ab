/*
 * Wraps the onCreate body of TrainSeriesListDetailActivity as an AspectJ around-closure that
 * PermissionAspect's advice can invoke through run.
 */
package com.milelio.shanpao.ui.training.home.view.impl;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TrainSeriesListDetailActivity$AjcClosure1 extends AroundClosure {

  public TrainSeriesListDetailActivity$AjcClosure1(Object[] os) {
    super(os);
  }

  @Override
  public Object run(Object[] os) {
    // Uses the state array captured at construction rather than os. The cast order must match the
    // array built in onCreate.
    Object[] state = this.state;
    TrainSeriesListDetailActivity.onCreate_aroundBody0((TrainSeriesListDetailActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
    return null;
  }

}
