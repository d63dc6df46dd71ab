/*
 * Wraps the body of GroupInformActivity.onCreate so PermissionAspect can run it. run() unpacks the
 * activity, its Bundle and the join point from the stored state and calls onCreate_aroundBody0.
 */
package com.milelio.shanpao.ui.groups.group.home;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupInformActivity$AjcClosure1 extends AroundClosure
  {
    public GroupInformActivity$AjcClosure1(Object[] args) {
      super(args);
    }

    @Override
    public Object run(Object[] args)
    {
      Object[] closureState = this.state;
      GroupInformActivity.onCreate_aroundBody0((GroupInformActivity)closureState[0], (Bundle)closureState[1], (JoinPoint)closureState[2]);
      return null;
    }
  }
