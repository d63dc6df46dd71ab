/*
 * Carries the activity, its saved-state bundle and the join point in its state array and, when
 * run, passes them to the activity's onCreate body and returns null.
 */
package com.milelio.shanpao.ui.equip.main.view.impl;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EquipPersonInfoActivity$AjcClosure1 extends AroundClosure {
  public EquipPersonInfoActivity$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    EquipPersonInfoActivity.onCreate_aroundBody0((EquipPersonInfoActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
    return null;
  }
}
