/*
 * Around-advice closure for ProcessingActivity.onCreate: it holds the activity, the saved Bundle
 * and the join point in its state array and, when run, passes them to onCreate_aroundBody0.
 */
package com.milelio.shanpao.ui.community.send.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProcessingActivity$AjcClosure1 extends AroundClosure {
   public ProcessingActivity$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ProcessingActivity.onCreate_aroundBody0((ProcessingActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
      return null;
   }
}
