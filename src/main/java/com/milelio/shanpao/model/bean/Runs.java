package com.milelio.shanpao.model.bean;

/**
 * 里程排行中的一个用户（由 net.Parser 从应答 JSON 填充）
 */
public class Runs {

	private long data_amount;
	private String nickname;
	private int user_id;

	public long getData_amount() {
		return data_amount;
	}

	public void setData_amount(long data_amount) {
		this.data_amount = data_amount;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
}
