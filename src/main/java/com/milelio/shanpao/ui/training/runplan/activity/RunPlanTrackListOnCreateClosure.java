/*
 * Around-closure whose run takes the activity, bundle and join point from its state, in the order
 * onCreate stored them, and calls RunPlanTrackListActivity.doOnCreate.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RunPlanTrackListOnCreateClosure extends AroundClosure {
  public RunPlanTrackListOnCreateClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {

    Object[] state = this.state;

    RunPlanTrackListActivity.doOnCreate((RunPlanTrackListActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
    return null;

  }
}
