/*
 * Runs onCreate's body when the permission aspect invokes this closure, unpacking the activity,
 * saved-state bundle and join point stored in the state array in that order.
 */
package com.milelio.shanpao.ui.person;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BodyFilesActivity$AjcClosure1 extends AroundClosure {
  public BodyFilesActivity$AjcClosure1(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    BodyFilesActivity.onCreateAroundBody0((BodyFilesActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
    return null;
  }
}
