/*
 * Wraps the arguments of RunGroupLevelDetailActivity.onCreate in an AspectJ around-closure, so the
 * permission advice can resume the real creation body.
 */
package com.milelio.shanpao.ui.groups.group.level;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RunGroupLevelDetailActivity$AjcClosure1 extends AroundClosure
{
  public RunGroupLevelDetailActivity$AjcClosure1(Object[] os)
  {
    super(os);
  }

  @Override
  public Object run(Object[] os)
  {
    Object[] state = this.state;
    // The slots must match the array built in onCreate: activity at 0, saved bundle at 1, join
    // point at 2.
    RunGroupLevelDetailActivity.onCreate_aroundBody0((RunGroupLevelDetailActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
    return null;
  }
}
