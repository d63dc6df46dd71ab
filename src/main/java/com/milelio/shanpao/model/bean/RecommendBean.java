package com.milelio.shanpao.model.bean;

/**
 * 周边的人中推荐的一项 (recommend_list)：用户、距离（米）、性别、昵称与头像。
 */
public class RecommendBean {
	private int user_id;
	private int km;
	private int sex;
	private String nick_name;
	private int avatar_id;
	private String avatar_src;

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getKm() {
		return km;
	}

	public void setKm(int km) {
		this.km = km;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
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
}
