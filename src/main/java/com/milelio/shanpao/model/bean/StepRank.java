/*
 * Carries one entry of a step-count ranking: the ranked user's id, nickname and avatar, step and
 * like counts, whether the viewer has liked it, and the place in the ranking. Values go in and out
 * only through the setters and getters, with nothing computed or checked.
 */
package com.milelio.shanpao.model.bean;

/********************************************************************************
 * @类型名称：StepRank.java
 * @类型描述：计步排名信息
 */
public class StepRank {
	/**
	 * rank_id and rank are independent fields; setting one does not change the other.
	 */
	private int rank_id;
	private int rank_user_id;  //运动员id
	private String nick_name;
	/**
	 * avatar_id and avatar_src are set separately; neither is derived from the other.
	 */
	private int avatar_id;
	private String avatar_src;
	private int step_num;  //计步数
	private int praise_num; //点赞数
	private int is_praise; //是否点过赞  1点过0没点
	private int rank; //名次
	
	public int getRank_id() {
		return rank_id;
	}
	public void setRank_id(int rank_id) {
		this.rank_id = rank_id;
	}
	public int getRank_user_id() {
		return rank_user_id;
	}
	public void setRank_user_id(int rank_user_id) {
		this.rank_user_id = rank_user_id;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public int getAvatar_id() {
		return avatar_id;
	}
	public void setAvatar_id(int avatar_id) {
		this.avatar_id = avatar_id;
	}
	public String getAvatar_src() {
		return avatar_src;
	}
	public void setAvatar_src(String avatar_src) {
		this.avatar_src = avatar_src;
	}
	public int getStep_num() {
		return step_num;
	}
	public void setStep_num(int step_num) {
		this.step_num = step_num;
	}
	public int getPraise_num() {
		return praise_num;
	}
	public void setPraise_num(int praise_num) {
		this.praise_num = praise_num;
	}
	public int getIs_praise() {
		return is_praise;
	}
	public void setIs_praise(int is_praise) {
		this.is_praise = is_praise;
	}
	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	
}
