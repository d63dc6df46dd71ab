/*
 * Models one entry of an activity list and builds such entries from a JSON array. parse walks the
 * array in order, creating one bean per element and copying each known key that is present and not
 * JSON null into the matching setter. Amounts are held as doubles, while the rates and prices are
 * ints.
 */
package com.milelio.shanpao.model.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/********************************************************************************
 * @类型名称：UserJoinItemBean.java
 * @类型描述：活动列表项
 */
public class UserJoinItemBean {
	private int item_id;
	private String title;
	private double target_amount;
	private double recruit;
	private int exchange_rate;  //换算比率
	private int donate_rate;
	private int exchange_price;  //换算得到多少米
	private int donate_price;    //提交捐赠 得到多少捐赠

	public int getDonate_price() {
		return donate_price;
	}
	public void setDonate_price(int donate_price) {
		this.donate_price = donate_price;
	}
	public int getItem_id() {
		return item_id;
	}
	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public double getTarget_amount() {
		return target_amount;
	}
	public void setTarget_amount(double target_amount) {
		this.target_amount = target_amount;
	}
	public double getRecruit() {
		return recruit;
	}
	public void setRecruit(double recruit) {
		this.recruit = recruit;
	}
	public int getExchange_rate() {
		return exchange_rate;
	}
	public void setExchange_rate(int exchange_rate) {
		this.exchange_rate = exchange_rate;
	}
	public int getDonate_rate() {
		return donate_rate;
	}
	public void setDonate_rate(int donate_rate) {
		this.donate_rate = donate_rate;
	}
	public int getExchange_price() {
		return exchange_price;
	}
	public void setExchange_price(int exchange_price) {
		this.exchange_price = exchange_price;
	}
	
	
	/**
	 * An empty array gives an empty list; a null array throws NullPointerException, and an element
	 * that is not a JSON object makes getJSONObject throw JSONException, ending the whole parse.
	 */
	public static List<UserJoinItemBean> parse(JSONArray jsArr) throws JSONException {
		List<UserJoinItemBean> list = new ArrayList<UserJoinItemBean>();
		for (int i = 0; i < jsArr.length(); i++) {
			UserJoinItemBean item = new UserJoinItemBean();
			JSONObject jsObj = jsArr.getJSONObject(i);
			// Each key is guarded by has and isNull, so a missing or null key leaves the default:
			// {"item_id":5,"title":null} yields item_id 5, title null and every number 0.
			if(jsObj.has("item_id") && !jsObj.isNull("item_id")){
				item.setItem_id(jsObj.getInt("item_id"));
			}
			if(jsObj.has("title") && !jsObj.isNull("title")){
				item.setTitle(jsObj.getString("title"));
			}
			if (jsObj.has("target_amount") && !jsObj.isNull("target_amount")) {
				item.setTarget_amount(jsObj.getDouble("target_amount"));
			}
			if (jsObj.has("recruit") && !jsObj.isNull("recruit")) {
				item.setRecruit(jsObj.getDouble("recruit"));
			}
			if (jsObj.has("exchange_rate") && !jsObj.isNull("exchange_rate")) {
				// getInt in org.json coerces numbers and numeric strings, so 2.9 becomes 2, while
				// a non-numeric value throws JSONException.
				item.setExchange_rate(jsObj.getInt("exchange_rate"));
			}
			if (jsObj.has("exchange_price") && !jsObj.isNull("exchange_price")) {
				item.setExchange_price(jsObj.getInt("exchange_price"));
			}
			if (jsObj.has("donate_rate") && !jsObj.isNull("donate_rate")) {
				item.setDonate_rate(jsObj.getInt("donate_rate"));
			}
			if (jsObj.has("donate_price") && !jsObj.isNull("donate_price")) {
				item.setDonate_price(jsObj.getInt("donate_price"));
			}
			list.add(item);
		}
		return list;
	}
}
