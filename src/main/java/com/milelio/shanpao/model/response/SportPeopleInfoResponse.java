/*
 * Turns a JSON string describing one user's participation in a run item into a
 * SportPeopleInfoResponse. The nested item_msg object is mapped onto a SportPeopleInfoItemBean,
 * and its imglist array onto ImageBean objects. The static parse method is the only code here that
 * fills the object; the getters and setters just hold the values. Each key is copied only when it
 * is present and not JSON null, so missing values keep Java defaults (0 for ints, null for
 * item_msg). Any parsing failure makes parse return null instead of a partial object.
 */
package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.ImageBean;
import com.milelio.shanpao.model.bean.SportPeopleInfoItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportPeopleInfoResponse {
	/**
	 * my_rank		参加项目总排名
	 * run_mileage	总里程
	 * valid_distance有效里程
	 * earning_money		收益的善跑币
	 * donate_money	捐赠出去的善跑币
	 * id	userJoinItem表的id
	 * user_id	用户id
	 * item_id	项目id
	 * item_msg
	 */
	private int my_rank;
	private int run_mileage;
	private int valid_distance;
	private int earning_money;
	private int donate_money;
	private int id;
	private int user_id;
	private int item_id;
	/**
	 * Stays null unless the input had a non-null item_msg object, so callers must check it before
	 * reading it.
	 */
	private SportPeopleInfoItemBean item_msg;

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

	public int getItem_id() {
		return item_id;
	}

	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}

	public SportPeopleInfoItemBean getItem_msg() {
		return item_msg;
	}

	public void setItem_msg(SportPeopleInfoItemBean item_msg) {
		this.item_msg = item_msg;
	}

	/**
	 * Example: {"id":5,"my_rank":null} yields id 5 with my_rank left at 0, because the null value
	 * is skipped rather than read. A value that getInt or getString cannot convert throws, which
	 * ends parsing and returns null.
	 */
	public static SportPeopleInfoResponse parse(String data) {
		SportPeopleInfoResponse bean = new SportPeopleInfoResponse();
		try {
			JSONObject object = new JSONObject(data);
			if (object.has("id") && !object.isNull("id")) {
				bean.setId(object.getInt("id"));
			}
			if (object.has("my_rank") && !object.isNull("my_rank")) {
				bean.setMy_rank(object.getInt("my_rank"));
			}
			if (object.has("run_mileage") && !object.isNull("run_mileage")) {
				bean.setRun_mileage(object.getInt("run_mileage"));
			}
			if (object.has("valid_distance") && !object.isNull("valid_distance")) {
				bean.setValid_distance(object.getInt("valid_distance"));
			}
			if (object.has("earning_money") && !object.isNull("earning_money")) {
				bean.setEarning_money(object.getInt("earning_money"));
			}
			if (object.has("donate_money") && !object.isNull("donate_money")) {
				bean.setDonate_money(object.getInt("donate_money"));
			}
			if (object.has("user_id") && !object.isNull("user_id")) {
				bean.setUser_id(object.getInt("user_id"));
			}
			if (object.has("item_id") && !object.isNull("item_id")) {
				bean.setItem_id(object.getInt("item_id"));
			}
			if (object.has("item_msg") && !object.isNull("item_msg")) {
				// The nested object is read with the same present-and-not-null test for each key;
				// keys not listed here are ignored.
				JSONObject child = object.getJSONObject("item_msg");
				SportPeopleInfoItemBean item = new SportPeopleInfoItemBean();
				if (child.has("title") && !child.isNull("title")) {
					item.setTitle(child.getString("title"));
				}
				if (child.has("target_amount") && !child.isNull("target_amount")) {
					item.setTarget_amount(child.getInt("target_amount"));
				}
				if (child.has("recruit") && !child.isNull("recruit")) {
					item.setRecruit(child.getInt("recruit"));
				}
				if (child.has("entry_num") && !child.isNull("entry_num")) {
					item.setEntry_num(child.getInt("entry_num"));
				}
				if (child.has("item_intro") && !child.isNull("item_intro")) {
					item.setItem_intro(child.getString("item_intro"));
				}
				if (child.has("donated_item") && !child.isNull("donated_item")) {
					item.setDonated_item(child.getString("donated_item"));
				}
				if (child.has("donated_item_id") && !child.isNull("donated_item_id")) {
					item.setDonated_item_id(child.getInt("donated_item_id"));
				}
				if (child.has("exchange_rate") && !child.isNull("exchange_rate")) {
					item.setExchange_rate(child.getInt("exchange_rate"));
				}
				if (child.has("exchange_rate_id") && !child.isNull("exchange_rate_id")) {
					item.setExchange_rate_id(child.getInt("exchange_rate_id"));
				}
				// An absent or null imglist leaves the list unset (null), while an empty array
				// produces an empty list.
				if (child.has("imglist") && !child.isNull("imglist")) {
					JSONArray arr = child.getJSONArray("imglist");
					List<ImageBean> imglist = new ArrayList<ImageBean>();
					for (int i = 0; i < arr.length(); i++) {
						// Every array element must be a JSON object; any other element throws and
						// the whole response becomes null.
						JSONObject obj = arr.getJSONObject(i);
						ImageBean img = new ImageBean();
						if (obj.has("img_id") && !obj.isNull("img_id")) {
							img.setImg_id(obj.getInt("img_id"));
						}
						if (obj.has("img_src") && !obj.isNull("img_src")) {
							img.setImg_src(obj.getString("img_src"));
						}
						// An image is added even when both of its keys were missing, so the list
						// length always equals the array length.
						imglist.add(img);
					}
					item.setImglist(imglist);
				}
				bean.setItem_msg(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Discarding the half-built bean means callers see either a fully parsed result or
			// null, never a partial one.
			bean = null;
		} catch (Exception e) {
			// Any other runtime failure during parsing gets the same null result.
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}
}
