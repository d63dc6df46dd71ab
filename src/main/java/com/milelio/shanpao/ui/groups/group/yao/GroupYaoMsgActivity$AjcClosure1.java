/*
 * Holds GroupYaoMsgActivity's onCreate arguments as an AspectJ around-closure. run unpacks slot 0
 * as the activity, slot 1 as the Bundle and slot 2 as the JoinPoint, then calls
 * onCreate_aroundBody0 and returns null because onCreate is void.
 */
package com.milelio.shanpao.ui.groups.group.yao;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupYaoMsgActivity$AjcClosure1 extends AroundClosure {

    public GroupYaoMsgActivity$AjcClosure1(Object[] os) {
        super(os);
    }


    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        GroupYaoMsgActivity.onCreate_aroundBody0((GroupYaoMsgActivity) state[0],
            (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
