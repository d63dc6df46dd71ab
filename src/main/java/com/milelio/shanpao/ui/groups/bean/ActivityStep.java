/*
 * Serializable holder for one step-based activity entry with ids, title, times, status, money
 * totals, step rule, reward flags, group id and join count. Most fields pair with a same-named
 * getter and setter. The icon accessors instead read and write img_id and img_src, and the
 * icon_src field is reachable only through getIcon_src2.
 */
package com.milelio.shanpao.ui.groups.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ActivityStep implements SPSerializable {
	private int now_time;
	private int list_type;
	private int activity_id;
	private String title;
	private int activity_time;
	private int finish_time;
	/**
	 * img_id has no accessor under its own name; getIcon_id and setIcon_id read and write it.
	 */
	private int img_id;
	private String img_src;
	/**
	 * icon_src has no setter here and is read only through getIcon_src2.
	 */
	private String icon_src;
	private int activity_status;
	private int sum_money;
	private int total_money;
	private int steps_rule;
	private int is_reward;
	private int reward_assign;
	private int group_id;
	private int join_num;

	public int getNow_time() {
		return now_time;
	}

	public void setNow_time(int now_time) {
		this.now_time = now_time;
	}

	public int getList_type() {
		return list_type;
	}

	public void setList_type(int list_type) {
		this.list_type = list_type;
	}

	public int getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(int activity_id) {
		this.activity_id = activity_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getActivity_time() {
		return activity_time;
	}

	public void setActivity_time(int activity_time) {
		this.activity_time = activity_time;
	}

	public int getFinish_time() {
		return finish_time;
	}

	public void setFinish_time(int finish_time) {
		this.finish_time = finish_time;
	}

	public int getIcon_id() {
		return img_id;
	}

	public void setIcon_id(int icon_id) {
		this.img_id = icon_id;
	}

	/**
	 * Returns img_src, not the icon_src field; getIcon_src2 is the reader for icon_src.
	 */
	public String getIcon_src() {
		return img_src;
	}

	public String getIcon_src2() {
		return icon_src;
	}

	/**
	 * Writes img_src, so getIcon_src returns the value set here while getIcon_src2 is unaffected.
	 */
	public void setIcon_src(String icon_src) {
		this.img_src = icon_src;
	}

	public int getActivity_status() {
		return activity_status;
	}

	public void setActivity_status(int activity_status) {
		this.activity_status = activity_status;
	}

	public int getSum_money() {
		return sum_money;
	}

	public void setSum_money(int sum_money) {
		this.sum_money = sum_money;
	}

	public int getTotal_money() {
		return total_money;
	}

	public void setTotal_money(int total_money) {
		this.total_money = total_money;
	}

	public int getSteps_rule() {
		return steps_rule;
	}

	public void setSteps_rule(int steps_rule) {
		this.steps_rule = steps_rule;
	}

	public int getIs_reward() {
		return is_reward;
	}

	public void setIs_reward(int is_reward) {
		this.is_reward = is_reward;
	}

	public int getReward_assign() {
		return reward_assign;
	}

	public void setReward_assign(int reward_assign) {
		this.reward_assign = reward_assign;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public int getJoin_num() {
		return join_num;
	}

	public void setJoin_num(int join_num) {
		this.join_num = join_num;
	}

}
