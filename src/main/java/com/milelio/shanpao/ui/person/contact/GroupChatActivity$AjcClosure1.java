/*
 * Closure that lets the permission aspect run GroupChatActivity's original onCreate body,
 * unpacking activity, bundle and join point from its state in that order.
 */
package com.milelio.shanpao.ui.person.contact;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupChatActivity$AjcClosure1 extends AroundClosure {
	public GroupChatActivity$AjcClosure1(Object[] args) { super(args); }
	public Object run(Object[] args) {
		Object[] state = this.state;
		GroupChatActivity.onCreate_aroundBody0((GroupChatActivity)state[0],(Bundle)state[1],(JoinPoint)state[2]);
		return null;
	}
}
