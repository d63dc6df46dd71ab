/*
 * Around-advice closure: when the permission aspect proceeds, it unpacks the activity, saved
 * bundle and join point from its state array and runs the real onCreate body.
 */
package com.milelio.shanpao.ui.setting;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StepSetActivity$AjcClosure1 extends AroundClosure { 
public StepSetActivity$AjcClosure1(Object[] args) { 
super(args); 
} 

public Object run(Object[] args) { 
Object[] state = this.state; 
StepSetActivity.onCreate_aroundBody0((StepSetActivity) state[0],(Bundle) state[1],(JoinPoint) state[2]); 
return null; } 
}
