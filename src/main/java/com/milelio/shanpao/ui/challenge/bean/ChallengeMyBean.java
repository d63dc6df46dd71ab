/*
 * Holds one challenge as a list entry, with a getter and setter for each field. Besides the
 * challenge's own data it carries display fields (is_divider, is_header and cate_name) and three
 * challenge totals, so one list can mix challenge rows, dividers, a header and counts. No field
 * has an initializer, so the numbers read 0 and the strings read null until set. A value of 0 is
 * is_divider's "load data" value and is_header's default.
 */
package com.milelio.shanpao.ui.challenge.bean;

public class ChallengeMyBean {
	private int dekaron_id;//挑战id
	private int icon_id;//图标id
	private String icon_src;
	private String title;//挑战标题
	private String remark;//挑战说明
	/**
	 * now_time, start_time and end_time are ints, and nothing orders them or checks them against
	 * dekaron_status.
	 */
	private int now_time;//系统当前时间
	private int start_time;//开始时间
	private int end_time;//结束时间
	/**
	 * dekaron_status is a plain int, so values other than -1, 1 and 2 are stored without
	 * complaint.
	 */
	private int dekaron_status;//挑战状态 -1已过期 1进行中 2待开始
	private int rank;//我的挑战排名
	private int entry_num;//参与挑战人数
	private int dekaron_type;//挑战类型
	private int is_divider;//对号和分割线 0加载数据 1对号 2分割线
	private String cate_name;//分割线title
	private int is_join; //是否参与该挑战 1是 0否
	private int is_can_join; //是否有权限参加该挑战 1是 0否
	private int is_finish;//已完成挑战 1：已完成 0未完成
	/**
	 * keep_time is the only long field; every other number is an int.
	 */
	private long keep_time;//持续时间
	private int is_header;//1:以完成的挑战头部 默认0
	/**
	 * The three totals are carried on individual entries, and this class does not tie them to the
	 * length of any list.
	 */
	private int my_challenge_number;//我的挑战总数
	private int lastest_challenge_number;//最新的总挑战数
	private int ending_challenge_number;//结束的总挑战数


	public int getDekaron_id() {
		return dekaron_id;
	}

	public void setDekaron_id(int dekaron_id) {
		this.dekaron_id = dekaron_id;
	}

	public int getIcon_id() {
		return icon_id;
	}

	public void setIcon_id(int icon_id) {
		this.icon_id = icon_id;
	}

	public String getIcon_src() {
		return icon_src;
	}

	public void setIcon_src(String icon_src) {
		this.icon_src = icon_src;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getNow_time() {
		return now_time;
	}

	public void setNow_time(int now_time) {
		this.now_time = now_time;
	}

	public int getStart_time() {
		return start_time;
	}

	public void setStart_time(int start_time) {
		this.start_time = start_time;
	}

	public int getEnd_time() {
		return end_time;
	}

	public void setEnd_time(int end_time) {
		this.end_time = end_time;
	}

	public int getDekaron_status() {
		return dekaron_status;
	}

	public void setDekaron_status(int dekaron_status) {
		this.dekaron_status = dekaron_status;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getEntry_num() {
		return entry_num;
	}

	public void setEntry_num(int entry_num) {
		this.entry_num = entry_num;
	}

	public int getDekaron_type() {
		return dekaron_type;
	}

	public void setDekaron_type(int dekaron_type) {
		this.dekaron_type = dekaron_type;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public int getIs_join() {
		return is_join;
	}

	public void setIs_join(int is_join) {
		this.is_join = is_join;
	}

	public int getIs_can_join() {
		return is_can_join;
	}

	public void setIs_can_join(int is_can_join) {
		this.is_can_join = is_can_join;
	}


	public int getIs_finish() {
		return is_finish;
	}

	public void setIs_finish(int is_finish) {
		this.is_finish = is_finish;
	}

	public long getKeep_time() {
		return keep_time;
	}

	public void setKeep_time(long keep_time) {
		this.keep_time = keep_time;
	}

	public int getIs_header() {
		return is_header;
	}

	public void setIs_header(int is_header) {
		this.is_header = is_header;
	}

	public int getIs_divider() {
		return is_divider;
	}

	public void setIs_divider(int is_divider) {
		this.is_divider = is_divider;
	}

	public int getMy_challenge_number() {
		return my_challenge_number;
	}

	public void setMy_challenge_number(int my_challenge_number) {
		this.my_challenge_number = my_challenge_number;
	}

	public int getLastest_challenge_number() {
		return lastest_challenge_number;
	}

	public void setLastest_challenge_number(int lastest_challenge_number) {
		this.lastest_challenge_number = lastest_challenge_number;
	}

	public int getEnding_challenge_number() {
		return ending_challenge_number;
	}

	public void setEnding_challenge_number(int ending_challenge_number) {
		this.ending_challenge_number = ending_challenge_number;
	}
}
