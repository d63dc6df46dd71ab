/*
 * Holds another user's profile and running statistics decoded from a JSON object string. The
 * static parse fills a new instance one key at a time, reading each value only when the key is
 * present and not JSON null. An absent key leaves its field at the Java default. A nested
 * lately_item object is handed to OtherPersionLastItemBean.parse and its result stored. If the
 * text is not a JSON object or any present value cannot be converted, parse returns null instead
 * of a partial object. Every other member is a plain getter or setter.
 */
package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.OtherPersionLastItemBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherPersionInfoResponse {
	// 他人信息用户id
	private int user_id;
	// 累计跑量
	private int sum_mileage;
	// 收益
	private double earning;
	// 钱包
	private double wallet_num;
	// 最长里程
	private int longest_mileage;
	/**
	 * Filled from the key valid_longest_mileage; stays 0 when the key is absent or null.
	 */
	private int valid_longest_mileage;
	// 排名
	private int rank;
	// 选择背景图片
	private int back_img_id;
	// 背景图片地址
	private String back_img_src;
	// 有氧最快速度
	private double history_fastest_speed;
	// 捐瓶子数
	private int donated;
	/* 个人信息 */
	private int person_user_id; // 用户id
	private String avatar_src; // 头像图片地址
	private int avatar_id; // 头像图片id
	private String nick_name; // 昵称
	private int sex; // 性别
	private int height; // 身高
	private String birthday; // 生日
	private double weight; // 体重
	private int is_push; // 是否推送
	private int integral; // 积分
	/**
	 * Filled from user_name only when the key is present and not null, otherwise stays null.
	 */
	private String user_name;
	/**
	 * Read with getInt, so the value must fit in an int or parse fails and returns null.
	 */
	private int add_time;
	/**
	 * Stays null unless the response holds a non-null lately_item object.
	 */
	private OtherPersionLastItemBean lately_item;
	
	public int getSum_mileage() {
		return sum_mileage;
	}

	public void setSum_mileage(int sum_mileage) {
		this.sum_mileage = sum_mileage;
	}

	public double getEarning() {
		return earning;
	}

	public void setEarning(double earning) {
		this.earning = earning;
	}

	public double getWallet_num() {
		return wallet_num;
	}

	public void setWallet_num(double wallet_num) {
		this.wallet_num = wallet_num;
	}

	public int getLongest_mileage() {
		return longest_mileage;
	}

	public void setLongest_mileage(int longest_mileage) {
		this.longest_mileage = longest_mileage;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getBack_img_src() {
		return back_img_src;
	}

	public void setBack_img_src(String back_img_src) {
		this.back_img_src = back_img_src;
	}

	public double getHistory_fastest_speed() {
		return history_fastest_speed;
	}

	public void setHistory_fastest_speed(double history_fastest_speed) {
		this.history_fastest_speed = history_fastest_speed;
	}

	public int getDonated() {
		return donated;
	}

	public void setDonated(int donated) {
		this.donated = donated;
	}

	public int getPerson_user_id() {
		return person_user_id;
	}

	public void setPerson_user_id(int person_user_id) {
		this.person_user_id = person_user_id;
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

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getValid_longest_mileage() {
		return valid_longest_mileage;
	}

	public void setValid_longest_mileage(int valid_longest_mileage) {
		this.valid_longest_mileage = valid_longest_mileage;
	}

	public OtherPersionLastItemBean getLately_item() {
		return lately_item;
	}

	public void setLately_item(OtherPersionLastItemBean lately_item) {
		this.lately_item = lately_item;
	}

	public int getBack_img_id() {
		return back_img_id;
	}

	public void setBack_img_id(int back_img_id) {
		this.back_img_id = back_img_id;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public int getIs_push() {
		return is_push;
	}

	public void setIs_push(int is_push) {
		this.is_push = is_push;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getAdd_time() {
		return add_time;
	}

	public void setAdd_time(int add_time) {
		this.add_time = add_time;
	}

	public static OtherPersionInfoResponse parse(String result) {
		// Created before the try so that keys read before a failure are set on it, though the
		// catch blocks then discard it.
		OtherPersionInfoResponse oy = new OtherPersionInfoResponse();
		try {

			JSONObject o = new JSONObject(result);
			if (o.has("sum_mileage") && !o.isNull("sum_mileage")) {
				oy.setSum_mileage(o.getInt("sum_mileage"));
			}

			if (o.has("earning") && !o.isNull("earning")) {
				// getDouble also accepts an integer or numeric string, so "earning":3 is stored as
				// 3.0.
				oy.setEarning(o.getDouble("earning"));
			}

			if (o.has("wallet_num") && !o.isNull("wallet_num")) {
				oy.setWallet_num(o.getDouble("wallet_num"));
			}

			if (o.has("longest_mileage") && !o.isNull("longest_mileage")) {
				oy.setLongest_mileage(o.getInt("longest_mileage"));
			}
			// The order of these checks does not matter for the result, since each key writes only
			// its own field.
			if (o.has("valid_longest_mileage")
					&& !o.isNull("valid_longest_mileage")) {
				oy.setValid_longest_mileage(o.getInt("valid_longest_mileage"));
			}

			if (o.has("back_img_src") && !o.isNull("back_img_src")) {
				oy.setBack_img_src(o.getString("back_img_src"));
			}

			if (o.has("rank") && !o.isNull("rank")) {
				oy.setRank(o.getInt("rank"));
			}

			if (o.has("history_fastest_speed")
					&& !o.isNull("history_fastest_speed")) {
				oy.setHistory_fastest_speed(o
						.getDouble("history_fastest_speed"));
			}

			if (o.has("donated") && !o.isNull("donated")) {
				oy.setDonated(o.getInt("donated"));
			}

			if (o.has("person_user_id") && !o.isNull("person_user_id")) {
				oy.setPerson_user_id(o.getInt("person_user_id"));
			}

			if (o.has("avatar_src") && !o.isNull("avatar_src")) {
				oy.setAvatar_src(o.getString("avatar_src"));
			}

			if (o.has("avatar_id") && !o.isNull("avatar_id")) {
				oy.setAvatar_id(o.getInt("avatar_id"));
			}

			if (o.has("nick_name") && !o.isNull("nick_name")) {
				oy.setNick_name(o.getString("nick_name"));
			}

			if (o.has("sex") && !o.isNull("sex")) {
				oy.setSex(o.getInt("sex"));
			}
			
			if (o.has("back_img_id") && !o.isNull("back_img_id")) {
				oy.setBack_img_id(o.getInt("back_img_id"));
			}
			if (o.has("birthday") && !o.isNull("birthday")) {
				oy.setBirthday(o.getString("birthday"));
			}
			if (o.has("weight") && !o.isNull("weight")) {
				// Weight is read as a double while height is read as an int, so a height of 170.5
				// is stored as 170.
				oy.setWeight(o.getDouble("weight"));
			}
			if (o.has("is_push") && !o.isNull("is_push")) {
				oy.setIs_push(o.getInt("is_push"));
			}
			if (o.has("integral") && !o.isNull("integral")) {
				oy.setIntegral(o.getInt("integral"));
			}
			if (o.has("user_name") && !o.isNull("user_name")) {
				oy.setUser_name(o.getString("user_name"));
			}
			if (o.has("height") && !o.isNull("height")) {
				oy.setHeight(o.getInt("height"));
			}
			if (o.has("user_id") && !o.isNull("user_id")) {
				oy.setUser_id(o.getInt("user_id"));
			}
			if (o.has("add_time") && !o.isNull("add_time")) {
				oy.setAdd_time(o.getInt("add_time"));
			}

			// getJSONObject throws if lately_item holds a non-object value such as a string, which
			// sends control to the catch and makes the whole result null.
			if (o.has("lately_item") && !o.isNull("lately_item")) {
				oy.setLately_item(OtherPersionLastItemBean.parse(o
						.getJSONObject("lately_item")));
			}

		} catch (JSONException e) {
			// On failure the caller gets null rather than the fields read so far, so every caller
			// must check for null.
			oy = null;
			e.printStackTrace();
		} catch (Exception e) {
			oy = null;
			e.printStackTrace();
		}
		return oy;
	}
}
