/*
 * Carries the activity, Bundle and join point that QrCodeActivity.onCreate packed, in that order;
 * run ignores its own argument and passes this stored state to the original onCreate body.
 */
package com.milelio.shanpao.ui.qrcode;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// 权限切面调用的闭包，执行 QrCodeActivity 原始的 onCreate 逻辑
public class QrCodeActivity$AjcClosure1 extends AroundClosure { 
  public QrCodeActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
	QrCodeActivity.onCreate_aroundBody0((QrCodeActivity)state[0],(Bundle)state[1],(JoinPoint)state[2]);
        return null;
    }
}
