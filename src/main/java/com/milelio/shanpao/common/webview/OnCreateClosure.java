/*
 * AspectJ around-closure that, when the permission advice proceeds, runs BaseWebViewActivity's
 * onCreate steps with the activity, bundle and join point from its state.
 */
package com.milelio.shanpao.common.webview;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure {

  public OnCreateClosure(Object[] args) {
    super(args);
  }

  @Override public Object run(Object[] args) {
    Object[] state = this.state;
    BaseWebViewActivity.onCreateBody((BaseWebViewActivity) state[0], (Bundle) state[1],
        (JoinPoint) state[2]);
    return null;
  }
}
