/*
 * Hands CompanyNoticeDetailActivity's onCreate arguments to PermissionAspect's around advice. run
 * ignores its parameter and calls onCreateBody with state slots 0, 1 and 2, the activity, Bundle
 * and join point, in the order onCreate built them.
 */
package com.milelio.shanpao.ui.groups.company;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// 执行 CompanyNoticeDetailActivity.onCreate 的原始主体
public class OnCreateClosure extends AroundClosure {
	public OnCreateClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		CompanyNoticeDetailActivity.onCreateBody((CompanyNoticeDetailActivity) state[0], (Bundle) state[1],
				(JoinPoint) state[2]);
		return null;
	}
}
