/*
 * Holds the arguments of a HistroyRankActivity onCreate call as an AspectJ around closure; run
 * unpacks the activity, Bundle and JoinPoint from state, calls onCreate_aroundBody0 with them and
 * returns null.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HistroyRankActivity$AjcClosure1 extends AroundClosure{
public HistroyRankActivity$AjcClosure1(Object[] args){
        super(args);
        }

@Override
public Object run(Object[] args){
        Object[] state=this.state;
        HistroyRankActivity.onCreate_aroundBody0((HistroyRankActivity)state[0],(Bundle)state[1],(JoinPoint)state[2]);
        return null;
        }
        }
