/*
 * Carries the activity, bundle and join point in its state array, in that order. run ignores its
 * argument, passes them to UserLevelHomeActivity.onCreateAroundBody and returns null.
 */
package com.milelio.shanpao.ui.person.userlevel.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 包装 UserLevelHomeActivity.onCreate 的实际内容，供 PermissionAspect 调用
 */
public class UserLevelOnCreateClosure extends AroundClosure {
    public UserLevelOnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] mArgs) {
        Object[] state = this.state;
        UserLevelHomeActivity.onCreateAroundBody((UserLevelHomeActivity) state[0], (Bundle) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
