/*
 * AspectJ around closure for StartTrainingActivity.onCreate: run casts its stored state back to
 * activity, bundle and join point and calls onCreate_aroundBody0 with them.
 */
package com.milelio.shanpao.ui.training.playing.view.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StartTrainingActivity$AjcClosure1 extends AroundClosure {
   public StartTrainingActivity$AjcClosure1(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      Object[] state = this.state;
      StartTrainingActivity.onCreate_aroundBody0((StartTrainingActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
      return null;
   }
}
