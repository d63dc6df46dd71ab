/*
 * Lets PermissionAspect's around advice run the activity's onCreate body: run unpacks the
 * activity, bundle and join point from the stored state and calls onCreate_aroundBody0.
 */
package com.milelio.shanpao.ui.groups.group.home;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupGetAddrActivity$AjcClosure1 extends AroundClosure {
  public GroupGetAddrActivity$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[]  args) {
    Object[] state = this.state;
    GroupGetAddrActivity.onCreate_aroundBody0((GroupGetAddrActivity) state[0],(Bundle) state[1],(JoinPoint)state[2]);
    return null;
  }
}
