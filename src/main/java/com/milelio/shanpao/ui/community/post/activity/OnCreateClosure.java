/*
 * Carries the activity, bundle and join point that onCreate packs into its state, and when run
 * calls onCreateBody with them.
 */
package com.milelio.shanpao.ui.community.post.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

//包装 onCreate 的切面闭包
public class OnCreateClosure extends AroundClosure {

    public OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // These indexes must match the order of the args array built in onCreate.
        ComuPostVideoDetailActivity.onCreateBody((ComuPostVideoDetailActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
