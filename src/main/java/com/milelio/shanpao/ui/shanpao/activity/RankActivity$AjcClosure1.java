/*
 * Holds the arguments of a RankActivity onCreate call as an AspectJ around closure; run casts the
 * activity, Bundle and JoinPoint back out of state, calls onCreate_aroundBody0 and returns null.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RankActivity$AjcClosure1 extends AroundClosure{
public RankActivity$AjcClosure1(Object[] args){
        super(args);
        }

@Override
public Object run(Object[] args){
        Object[] state=this.state;
        RankActivity.onCreate_aroundBody0((RankActivity)state[0],(Bundle)state[1],(JoinPoint)state[2]);
        return null;
        }
        }
