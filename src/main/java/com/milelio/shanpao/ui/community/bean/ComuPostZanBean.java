/*
 * Holds one user who liked a post: ids, nickname, avatar, profession, v_url and add_time, as
 * private fields with plain getters and setters and no logic.
 */
package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ComuPostZanBean implements SPSerializable {
	
	/**
	 * id
	 * user_id			用户
	 * nickname			用户昵称
	 * avatar_src		用户头像
	 * avatar_id		头像ID
	 * add_time			回复时间
	 */
	
	private int id;
	/**
	 * Stored as an int, while ComuPostReplyBean keeps user ids as long. A value copied from there
	 * must be cast and must fit in the int range.
	 */
	private int user_id;
	private String nickname;
	private String profession;
	private String avatar_src;
	private int avatar_id;
	private String v_url;
	private int add_time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar_src() {
		return avatar_src;
	}

	public void setAvatar_src(String avatar_src) {
		this.avatar_src = avatar_src;
	}

	public int getAvatar_id() {
		return avatar_id;
	}

	public void setAvatar_id(int avatar_id) {
		this.avatar_id = avatar_id;
	}

	public int getAdd_time() {
		return add_time;
	}

	public void setAdd_time(int add_time) {
		this.add_time = add_time;
	}

	/**
	 * profession and v_url have their setters placed before their getters. Both are plain field
	 * access with no checks, so null passes straight through.
	 */
	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getProfession() {
		return profession;
	}

	public void setV_url(String v_url) {
		this.v_url = v_url;
	}

	public String getV_url() {
		return v_url;
	}
}
