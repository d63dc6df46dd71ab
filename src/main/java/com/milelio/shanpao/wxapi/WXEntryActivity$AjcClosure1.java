package com.milelio.shanpao.wxapi;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public
class WXEntryActivity$AjcClosure1 extends AroundClosure { 
public WXEntryActivity$AjcClosure1(Object[] args) {
super(args);
}
public Object run(Object[] args) {
// state holds the array built in onCreate: activity, bundle, join point; args is ignored.
Object[] state = this.state;
WXEntryActivity ajc$this = (WXEntryActivity)state[0];
WXEntryActivity.onCreate_aroundBody0(ajc$this, (Bundle) state[1], (JoinPoint) state[2]);
return null;
}
}
