/*
 * Response data for one user: an id and a name, icon and background image ids with their strings,
 * and an all_donate_money total. All are plain properties without checks.
 */
package com.milelio.shanpao.model.response;

public class LoveUserBean {
	private int user_id;
	private String user_name;
	/**
	 * Each image is an unlinked pair of an int id and a separate string: icon_id with user_icon,
	 * and back_img_id with back_img_icon.
	 */
	private int icon_id;
	private String user_icon;
	private int back_img_id;
	private String back_img_icon;
	/**
	 * all_donate_money is an int stored as given. The class does no summing itself, and it cannot
	 * hold a total beyond the int range.
	 */
	private int all_donate_money;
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
	public int getBack_img_id() {
		return back_img_id;
	}
	public void setBack_img_id(int back_img_id) {
		this.back_img_id = back_img_id;
	}
	public String getBack_img_icon() {
		return back_img_icon;
	}
	public void setBack_img_icon(String back_img_icon) {
		this.back_img_icon = back_img_icon;
	}
	public int getAll_donate_money() {
		return all_donate_money;
	}
	public void setAll_donate_money(int all_donate_money) {
		this.all_donate_money = all_donate_money;
	}
	
}
