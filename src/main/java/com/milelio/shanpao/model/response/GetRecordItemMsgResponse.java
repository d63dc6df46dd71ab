/*
 * Holds a record's figures (rank, run mileage, valid distance, donated and earned money, three ids
 * and a nested GetRecordItemMsgBean) and builds them from a JSON string in parse. parse starts
 * from an empty object and copies in each key that holds a non-null value, using the matching
 * setter. The nested "item_msg" object is handed to GetRecordItemMsgBean.parse. Keys that are
 * absent or JSON null leave their field at 0 or null. Any exception while parsing makes parse
 * return null rather than a partly filled object.
 */
package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.GetRecordItemMsgBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRecordItemMsgResponse {

	private int my_rank;

	private int run_mileage;

	private int valid_distance;

	private int donate_money;

	private int earning_money;

	private GetRecordItemMsgBean item_msg;

	private int id;

	private int item_id;

	private int user_id;

	public int getMy_rank() {
		return my_rank;
	}

	public void setMy_rank(int my_rank) {
		this.my_rank = my_rank;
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

	public int getDonate_money() {
		return donate_money;
	}

	public void setDonate_money(int donate_money) {
		this.donate_money = donate_money;
	}

	public int getEarning_money() {
		return earning_money;
	}

	public void setEarning_money(int earning_money) {
		this.earning_money = earning_money;
	}

	public GetRecordItemMsgBean getItem_msg() {
		return item_msg;
	}

	public void setItem_msg(GetRecordItemMsgBean item_msg) {
		this.item_msg = item_msg;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getItem_id() {
		return item_id;
	}

	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	/**
	 * Parses a JSON string into a GetRecordItemMsgResponse.
	 * @return the parsed response, or null if parsing fails
	 */
	public static GetRecordItemMsgResponse parse(String data) {
		GetRecordItemMsgResponse bean = new GetRecordItemMsgResponse();
		try {
			// Malformed text throws JSONException here, before any field is set, and parse returns
			// null.
			JSONObject jsonObject = new JSONObject(data);
			// isNull is true both for a missing key and for an explicit JSON null, so this single
			// check covers both cases.
			if (!jsonObject.isNull("valid_distance")) {
				// getInt takes the integer part of a number, so 12.7 is stored as 12; it also
				// accepts a numeric string. A value that cannot be read as a number throws, and
				// then the whole parse returns null.
				bean.setValid_distance(jsonObject.getInt("valid_distance"));
			}
			if (!jsonObject.isNull("earning_money")) {
				bean.setEarning_money(jsonObject.getInt("earning_money"));
			}
			if (!jsonObject.isNull("donate_money")) {
				bean.setDonate_money(jsonObject.getInt("donate_money"));
			}
			if (!jsonObject.isNull("run_mileage")) {
				bean.setRun_mileage(jsonObject.getInt("run_mileage"));
			}
			if (!jsonObject.isNull("my_rank")) {
				bean.setMy_rank(jsonObject.getInt("my_rank"));
			}
			if (!jsonObject.isNull("item_msg")) {
				// getJSONObject throws when item_msg is not an object, and that makes the whole
				// parse return null.
				bean.setItem_msg(GetRecordItemMsgBean.parse(jsonObject.getJSONObject("item_msg")));
			}
			if (!jsonObject.isNull("id")) {
				bean.setId(jsonObject.getInt("id"));
			}
			if (!jsonObject.isNull("item_id")) {
				bean.setItem_id(jsonObject.getInt("item_id"));
			}
			if (!jsonObject.isNull("user_id")) {
				bean.setUser_id(jsonObject.getInt("user_id"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

}
