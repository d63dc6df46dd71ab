package com.milelio.shanpao.model.bean;

/**
 * 项目内的个人排名（由 net.Parser 从应答 JSON 填充）
 */
public class DetailRankBean implements java.io.Serializable {

	private int user_id;
	private int item_id;
	private int run_mileage;
	private int valid_distance;
	private long donate_money;
	private int earning_money;
	private String nickname;
	private int avatar_id;
	private String avatar_src;

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getItem_id() {
		return item_id;
	}

	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}

	public int getRun_mileage() {
		return run_mileage;
	}

	public void setRun_mileage(int run_mileage) {
		this.run_mileage = run_mileage;
	}

	public int getValid_distance() {
		return valid_distance;
	}

	public void setValid_distance(int valid_distance) {
		this.valid_distance = valid_distance;
	}

	public long getDonate_money() {
		return donate_money;
	}

	public void setDonate_money(long donate_money) {
		this.donate_money = donate_money;
	}

	public int getEarning_money() {
		return earning_money;
	}

	public void setEarning_money(int earning_money) {
		this.earning_money = earning_money;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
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
