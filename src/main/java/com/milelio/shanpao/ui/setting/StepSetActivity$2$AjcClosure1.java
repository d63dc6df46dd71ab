/*
 * Around-advice closure: when the broadcast aspect proceeds, it unpacks the receiver, context,
 * intent and join point from its state array, in that order, and runs the real receive body.
 */
package com.milelio.shanpao.ui.setting;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StepSetActivity$2$AjcClosure1 extends AroundClosure { 
public StepSetActivity$2$AjcClosure1(Object[] args) { 
super(args); 
} 

public Object run(Object[] args) { 
Object[] state = this.state; 
StepSetActivity$2.onReceive_aroundBody0((StepSetActivity$2) state[0],(Context) state[1],(Intent) state[2],(JoinPoint) state[3]); 
return null; } 
}
