/*
 * Plain serializable holder for one user's day entry (user id, avatar source, star value, day
 * mileage, add time and user name) exposed through paired getters and setters.
 */
package com.milelio.shanpao.ui.groups.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ActiveDayData implements SPSerializable {
	private int user_id;
	private String avatar_src;
	private int star_value;
	private int day_mileage;
	private int add_time;
	/**
	 * user_name has no getter or setter, unlike every other field here.
	 */
	private String user_name;
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getAvatar_src() {
		return avatar_src;
	}
	public void setAvatar_src(String avatar_src) {
		this.avatar_src = avatar_src;
	}
	public int getStar_value() {
		return star_value;
	}
	public void setStar_value(int star_value) {
		this.star_value = star_value;
	}
	public int getDay_mileage() {
		return day_mileage;
	}
	public void setDay_mileage(int day_mileage) {
		this.day_mileage = day_mileage;
	}
	public int getAdd_time() {
		return add_time;
	}
	public void setAdd_time(int add_time) {
		this.add_time = add_time;
	}
	
	
}
