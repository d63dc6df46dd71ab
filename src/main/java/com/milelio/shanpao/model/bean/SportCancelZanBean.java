/*
 * Plain data holder for the reply to cancelling a like: ids for the like, user, avatar and motion,
 * the user's name and icon, the like count and a cancel flag, each with a getter and setter.
 */
package com.milelio.shanpao.model.bean;

/********************************************************************************
 * @类型名称：SportCancelZanBean.java
 * @类型描述：取消点赞 返回参数类
 */
public class SportCancelZanBean {
	/**
	 * Fields start at 0 or null and change only through their setters; nothing here checks or
	 * converts values.
	 */
	private int praise_id;
	private int user_id;
	private String user_name;
	private int icon_id;
	private String user_icon;
	private int motion_id;
	private int praise_num;
	/**
	 * Kept as an int rather than a boolean; its values are not checked here.
	 */
	private int is_cancel_praise;
	
	/*********
	 * 赞ID 
	 */
	public int getPraise_id() {
		return praise_id;
	}
	public void setPraise_id(int praise_id) {
		this.praise_id = praise_id;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public int getIcon_id() {
		return icon_id;
	}
	public void setIcon_id(int icon_id) {
		this.icon_id = icon_id;
	}
	public String getUser_icon() {
		return user_icon;
	}
	public void setUser_icon(String user_icon) {
		this.user_icon = user_icon;
	}
	public int getMotion_id() {
		return motion_id;
	}
	public void setMotion_id(int motion_id) {
		this.motion_id = motion_id;
	}
	public int getPraise_num() {
		return praise_num;
	}
	public void setPraise_num(int praise_num) {
		this.praise_num = praise_num;
	}
	public int getIs_cancel_praise() {
		return is_cancel_praise;
	}
	public void setIs_cancel_praise(int is_cancel_praise) {
		this.is_cancel_praise = is_cancel_praise;
	}
	
	
}
