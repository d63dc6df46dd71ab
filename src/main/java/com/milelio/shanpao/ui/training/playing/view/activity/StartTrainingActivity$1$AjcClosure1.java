/*
 * AspectJ around closure for the volume receiver's onReceive: run unpacks the receiver, context,
 * intent and join point from its state and calls the static handler body.
 */
package com.milelio.shanpao.ui.training.playing.view.activity;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StartTrainingActivity$1$AjcClosure1 extends AroundClosure {
   public StartTrainingActivity$1$AjcClosure1(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      Object[] state = this.state;
      StartTrainingActivity$1.onReceive_aroundBody0((StartTrainingActivity$1)state[0], (Context)state[1], (Intent)state[2], (JoinPoint)state[3]);
      return null;
   }
}
