/*
 * Closure passed to PermissionAspect; its run ignores its arguments and calls onCreate_aroundBody0
 * with the activity, bundle and join point that onCreate stored in state.
 */
package com.milelio.shanpao.ui.community.msg;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComuMsgZanListActivityOnCreateClosure extends AroundClosure {
  public ComuMsgZanListActivityOnCreateClosure(Object[] state) {
    super(state);
  }
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ComuMsgZanListActivity.onCreate_aroundBody0((ComuMsgZanListActivity) state[0], (Bundle)state[1] , (JoinPoint)state[2]);
    return null;
  }
}
