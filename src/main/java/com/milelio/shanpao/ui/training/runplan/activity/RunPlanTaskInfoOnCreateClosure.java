/*
 * Around-closure holding the activity, bundle and join point at state indexes 0 to 2; when
 * PermissionAspect proceeds through run, it calls RunPlanTaskInfoActivity.doOnCreate with them.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RunPlanTaskInfoOnCreateClosure extends AroundClosure {
  public RunPlanTaskInfoOnCreateClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {

    Object[] state = this.state;

    RunPlanTaskInfoActivity.doOnCreate((RunPlanTaskInfoActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
    return null;

  }
}
