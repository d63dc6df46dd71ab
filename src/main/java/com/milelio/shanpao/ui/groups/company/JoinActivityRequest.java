/*
 * Sign-up request for a company activity with a fixed cmd and opt. The caller sets the activity id
 * and the user's id and token.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 企业活动报名请求
 * 
 * 
 */
public class JoinActivityRequest implements SPSerializable {
	public String cmd = "circleActivity";
	public String opt = "joinActivity";
	public int circle_activity_id;
	public int user_id;
	public String user_token;
}
