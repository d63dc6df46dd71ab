/*
 * Wraps the activity, the saved-state Bundle and the join point so the permission advice can
 * proceed with onCreate later.
 */
package com.milelio.shanpao.ui.setting;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WeChatFindBackActivity$AjcClosure1 extends AroundClosure {
    public WeChatFindBackActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * Unpacks the state array in the order the activity packed it, then runs the real onCreate
     * body.
     */
    public Object run(Object[] args) {
        Object[] objArr = this.state;
        WeChatFindBackActivity.onCreate_aroundBody0((WeChatFindBackActivity) objArr[0], (Bundle) objArr[1], (JoinPoint) objArr[2]);
        return null;
    }
}
