/*
 * Wraps the arguments of UnionPayPopupCashierActivity.onCreate for an AspectJ around advice. The
 * state array holds the activity, the Bundle and the JoinPoint at indexes 0, 1 and 2, and run
 * unpacks them into onCreateAroundBody.
 */
package com.cmcc.migupaysdk.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UnionPayPopupCashierActivity$OnCreateClosure extends AroundClosure {
  public UnionPayPopupCashierActivity$OnCreateClosure(Object[] paramArrayOfObject) {
    super(paramArrayOfObject);
  }

  @Override
  public Object run(Object[] paramArrayOfObject) {
    Object[] newArrayOfObject = this.state;
    UnionPayPopupCashierActivity.onCreateAroundBody(((UnionPayPopupCashierActivity)newArrayOfObject[0]), ((Bundle)newArrayOfObject[1]), ((JoinPoint)newArrayOfObject[2]));
    return null;
  }
}
