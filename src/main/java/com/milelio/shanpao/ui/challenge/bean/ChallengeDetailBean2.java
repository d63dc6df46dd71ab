/*
 * Holds one challenge's information as flat fields, each with its own getter and setter, which can
 * be called in any order. Explicit initializers set every number to 0 and every string to null, so
 * an unset value reads back as 0 or null. The id, icon, title, remark, time, status, rank,
 * entry-count, type and join fields share names with ChallengeMyBean's. This class adds the
 * mileage, URL, friend-rank-count and prize fields.
 */
package com.milelio.shanpao.ui.challenge.bean;

public class ChallengeDetailBean2 {
	private int dekaron_id = 0;
	private int icon_id = 0;
	private String icon_src = null;
	private String title = null;
	private String remark = null;
	/**
	 * The three times are plain ints with no ordering check, so a start_time later than end_time
	 * is stored as given.
	 */
	private int now_time = 0;
	private int start_time = 0;
	private int end_time = 0;
	private int dekaron_status = 0;
	private int rank = 0;
	private int entry_num = 0;
	private int dekaron_type = 0;
	/**
	 * sum_mileage and my_mileage are ints with no range or sign check.
	 */
	private int sum_mileage = 0;
	private int my_mileage = 0;
	private String prize_url = null;
	private String detail_url = null;
	/**
	 * is_join and is_can_join are int flags, not booleans, so any integer is accepted.
	 * ChallengeMyBean documents 1 as yes and 0 as no for fields with the same names.
	 */
	private int is_join = 0;
	private int is_can_join = 0;
	private int friend_rank_count = 0;
	/**
	 * The prize image has both a numeric id and a source string, set independently, and nothing
	 * here keeps the two consistent.
	 */
	private int prize_img_id = 0;
	private String prize_img_src = null;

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

	public int getSum_mileage() {
		return sum_mileage;
	}

	public void setSum_mileage(int sum_mileage) {
		this.sum_mileage = sum_mileage;
	}

	public String getPrize_url() {
		return prize_url;
	}

	public void setPrize_url(String prize_url) {
		this.prize_url = prize_url;
	}

	public String getDetail_url() {
		return detail_url;
	}

	public void setDetail_url(String detail_url) {
		this.detail_url = detail_url;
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

	public int getFriend_rank_count() {
		return friend_rank_count;
	}

	public void setFriend_rank_count(int friend_rank_count) {
		this.friend_rank_count = friend_rank_count;
	}

	public int getPrize_img_id() {
		return prize_img_id;
	}

	public void setPrize_img_id(int prize_img_id) {
		this.prize_img_id = prize_img_id;
	}

	public String getPrize_img_src() {
		return prize_img_src;
	}

	public void setPrize_img_src(String prize_img_src) {
		this.prize_img_src = prize_img_src;
	}

	/**
	 * The my_mileage accessors come last, after the prize accessors, although the field is
	 * declared next to sum_mileage; this order has no effect on behaviour.
	 */
	public int getMy_mileage() {
		return my_mileage;
	}

	public void setMy_mileage(int my_mileage) {
		this.my_mileage = my_mileage;
	}


	
}
