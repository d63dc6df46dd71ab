/*
 * Parses a paged list of sport records from a JSON string. The paging figures count, page and
 * perpage go on the response. Each element of "list" becomes a SportBean with timing, distance,
 * speed, altitude, calorie and money fields, plus an optional nested ShanPaoItemBean that carries
 * an image list. A key is read only when it is present and non-null, so missing keys leave
 * defaults. The record's date is derived from finish_time through SportUtils.getYearMonth. Any
 * exception makes parse return null and discards the records already built.
 */
package com.milelio.shanpao.model.response;

import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.model.bean.ImageBean;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.model.bean.SportBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportRecordResponse {

	private int perpage;

	private int page;

	private int count;

	private List<SportBean> list;

	public int getPerpage() {
		return perpage;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<SportBean> getList() {
		return list;
	}

	public void setList(List<SportBean> list) {
		this.list = list;
	}

	public static SportRecordResponse parse(String data) {
		SportRecordResponse bean = new SportRecordResponse();
		// Created before the try so records can be added while iterating. It is attached to the
		// response only when a "list" key holds a value; otherwise getList returns null, not an
		// empty list.
		List<SportBean> list = new ArrayList<SportBean>();
		try {
			JSONObject object = new JSONObject(data);
			// When the paging keys are missing, count, page and perpage stay 0.
			if (object.has("count") && !object.isNull("count")) {
				bean.setCount(object.getInt("count"));
			}
			if (object.has("page") && !object.isNull("page")) {
				bean.setPage(object.getInt("page"));
			}
			if (object.has("perpage") && !object.isNull("perpage")) {
				bean.setPerpage(object.getInt("perpage"));
			}
			if (object.has("list") && !object.isNull("list")) {
				JSONArray array = object.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					SportBean sport = new SportBean();
					// getJSONObject throws if an element is not an object. That aborts the whole
					// parse and returns null instead of skipping the element.
					JSONObject child = array.getJSONObject(i);
					if (child.has("motion_id") && !child.isNull("motion_id")) {
						sport.setMotion_id(child.getInt("motion_id"));
					}
					if (child.has("item_id") && !child.isNull("item_id")) {
						sport.setItem_id(child.getInt("item_id"));
					}
					if (child.has("start_time") && !child.isNull("start_time")) {
						// Start and finish times are read as long, so values beyond int range are
						// kept intact.
						sport.setStart_time(child.getLong("start_time"));
					}
					if (child.has("finish_time") && !child.isNull("finish_time")) {
						sport.setFinish_time(child.getLong("finish_time"));
						// The finish time is turned into its decimal string before it is passed to
						// getYearMonth (for example 42 becomes "42"). When finish_time is absent,
						// the date is left unset along with it.
						sport.setDate(SportUtils.getYearMonth(child.getLong("finish_time") + ""));
					}
					if (child.has("run_mileage") && !child.isNull("run_mileage")) {
						sport.setRun_mileage(child.getInt("run_mileage"));
					}
					if (child.has("valid_distance") && !child.isNull("valid_distance")) {
						// valid_distance is read as a double here, while GetRecordItemMsgResponse
						// stores the same key as an int.
						sport.setValid_distance(child.getDouble("valid_distance"));
					}
					if (child.has("average_speed") && !child.isNull("average_speed")) {
						sport.setAverage_speed(child.getDouble("average_speed"));
					}
					if (child.has("fastest_speed") && !child.isNull("fastest_speed")) {
						sport.setFastest_speed(child.getDouble("fastest_speed"));
					}
					if (child.has("slowest_speed") && !child.isNull("slowest_speed")) {
						sport.setSlowest_speed(child.getDouble("slowest_speed"));
					}
					if (child.has("altitude") && !child.isNull("altitude")) {
						sport.setAltitude(child.getDouble("altitude"));
					}
					if (child.has("time_use") && !child.isNull("time_use")) {
						sport.setTime_use(child.getInt("time_use"));
					}
					if (child.has("use_calorie") && !child.isNull("use_calorie")) {
						sport.setUse_calorie(child.getInt("use_calorie"));
					}
					if (child.has("donate_money") && !child.isNull("donate_money")) {
						sport.setDonate_money(child.getInt("donate_money"));
					}
					if (child.has("earning_money") && !child.isNull("earning_money")) {
						sport.setEarning_money(child.getInt("earning_money"));
					}
					if (child.has("item") && !child.isNull("item")) {
						// The nested item's fields are copied with the same present-and-non-null
						// rule; missing keys leave ShanPaoItemBean's defaults.
						JSONObject obj_item = child.getJSONObject("item");
						ShanPaoItemBean item = new ShanPaoItemBean();
						if (obj_item.has("title") && !obj_item.isNull("title")) {
							item.setTitle(obj_item.getString("title"));
						}
						if (obj_item.has("icon_id") && !obj_item.isNull("icon_id")) {
							item.setIcon_id(obj_item.getInt("icon_id"));
						}
						if (obj_item.has("icon_src") && !obj_item.isNull("icon_src")) {
							item.setIcon_src(obj_item.getString("icon_src"));
						}
						if (obj_item.has("item_intro") && !obj_item.isNull("item_intro")) {
							item.setItem_intro(obj_item.getString("item_intro"));
						}
						if (obj_item.has("donated_item") && !obj_item.isNull("donated_item")) {
							item.setDonated_item(obj_item.getString("donated_item"));
						}
						if (obj_item.has("donated_item_id") && !obj_item.isNull("donated_item_id")) {
							item.setDonated_item_id((obj_item.getInt("donated_item_id")));
						}
						if (obj_item.has("sponsor") && !obj_item.isNull("sponsor")) {
							item.setSponsor(obj_item.getString("sponsor"));
						}
						// imglist is read from the sport record, not from the nested item, but it
						// is stored on the item. It is therefore kept only when an "item" object
						// is also present.
						if(child.has("imglist") && !child.isNull("imglist")){
							JSONArray array_item = child.getJSONArray("imglist");
							List<ImageBean> imgList = new ArrayList<ImageBean>();
							for(int j = 0;j < array_item.length();j++) {
								ImageBean img = new ImageBean();
								JSONObject imgObject = array_item.getJSONObject(j);
								if(imgObject.has("img_src") && !imgObject.isNull("img_src")){
									img.setImg_src((imgObject.getString("img_src")));
								}
								if(imgObject.has("img_id") && !imgObject.isNull("img_id")){
									img.setImg_id((imgObject.getInt("img_id")));
								}
								// An image is added even when both of its keys are missing, so the
								// list has one entry per JSON array element.
								imgList.add(img);
							}
							item.setImglist(imgList);
						}
						sport.setBean(item);
					}
					// Records keep the JSON array's order, and each one is appended even if none
					// of its keys held a value.
					list.add(sport);
				}
				bean.setList(list);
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
