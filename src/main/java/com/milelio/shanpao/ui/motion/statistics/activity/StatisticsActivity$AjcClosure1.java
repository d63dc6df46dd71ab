/*
 * Holds the activity, its saved state bundle and the join point as state; run hands them to
 * StatisticsActivity.onCreate_aroundBody0, the body the permission advice runs.
 */
package com.milelio.shanpao.ui.motion.statistics.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StatisticsActivity$AjcClosure1 extends AroundClosure {
  public StatisticsActivity$AjcClosure1(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    StatisticsActivity.onCreate_aroundBody0((StatisticsActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
    return null;
  }
}
