/*
 * AspectJ around closure for the activity's onCreate: run unpacks the captured state array in the
 * order activity, Bundle, JoinPoint, calls the static onCreateAroundBody and returns null.
 */
package com.milelio.shanpao.ui.training.diet.view.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FoodHistoryOneDayActivity$AjcClosure1
  extends AroundClosure
{
  public FoodHistoryOneDayActivity$AjcClosure1(Object[] os)
  {
    super(os);
  }
  
  @Override
  public Object run(Object[] os)
  {
    Object[] state = this.state;
    FoodHistoryOneDayActivity.onCreateAroundBody((FoodHistoryOneDayActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
    return null;
  }
}
