/*
 * Packs the activity, its saved-state bundle and the join point into an AspectJ around-closure,
 * and run passes those three state slots back to onCreate_aroundBody0.
 */
package com.milelio.shanpao.ui.groups;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CircleCreateActivity$AjcClosure1 extends AroundClosure
{
  public CircleCreateActivity$AjcClosure1(Object[] os)
  {
    super(os);
  }

  public Object run(Object[] os)
  {
    Object[] state = this.state;
    CircleCreateActivity.onCreate_aroundBody0((CircleCreateActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
    return null;
  }
}
