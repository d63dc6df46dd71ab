/*
 * Closure handed to the around advice. Its run method unpacks the receiver, context, intent and
 * join point stored at construction and forwards them to DfuProgressReceiver.handleReceive.
 */
package com.fenvetix.cswiper6.bluetooth;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DfuProgressReceiverClosure extends AroundClosure
{
  public DfuProgressReceiverClosure(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    // Reads the stored state and ignores the args parameter. Returns null because handleReceive is
    // void.
    Object[] state = this.state;

    Object dfuProgressReceiver = state[0];
    Context context = (Context)state[1];
    Intent intent = (Intent)state[2];
    JoinPoint joinPoint = (JoinPoint) state[3];

    DfuProgressReceiver.handleReceive((DfuProgressReceiver) dfuProgressReceiver, context, intent, joinPoint);
    return null;
  }
}
