/*
 * Result of a company daily sign-in: the user and circle ids, the current and last sign times, and
 * is_sign.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 企业每日签到
 * 
 * 
 */
public class CompanySignResponse implements SPSerializable {
	public int user_id; // 用户id
	public int circle_id; // 圈子id

	public int last_sign_time; // 最后签到时间
	public int sign_time; // 签到时间

	public int is_sign;
}
