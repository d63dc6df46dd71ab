/*
 * Holds one page of notifications with its count, page and perpage numbers, and builds itself from
 * a JSON string in parse. parse fills count, page, perpage and list, while banners stays null
 * unless setBanners is called.
 */
package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.Banner;
import com.milelio.shanpao.model.bean.MyNotificationItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifivationResponse {
	private int count;
	private int page;
	private int perpage;
	private List<MyNotificationItemBean> list;
	private List<Banner> banners;
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getPerpage() {
		return perpage;
	}
	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}
	public List<MyNotificationItemBean> getList() {
		return list;
	}
	public void setList(List<MyNotificationItemBean> list) {
		this.list = list;
	}
	
	public List<Banner> getBanners() {
		return banners;
	}
	public void setBanners(List<Banner> banners) {
		this.banners = banners;
	}
	/**
	 * Any JSON error makes parse return null instead of a partly filled bean, so callers must
	 * check for null; this includes a value that getInt cannot read as a number. For example,
	 * {"page":2,"list":[{"inform_id":7,"title":"x"}]} gives page 2 with count and perpage 0. It
	 * also gives one item with inform_id 7, title "x", time 0, is_new 0 and html_url null.
	 */
	public static NotifivationResponse parse(String data) {
		NotifivationResponse bean = new NotifivationResponse();
		List<MyNotificationItemBean> list = new ArrayList<MyNotificationItemBean>();
		try {
			JSONObject jsonObject = new JSONObject(data);
			// isNull is true both for a missing key and for a JSON null, so either case leaves the
			// field at its default.
			if (!jsonObject.isNull("perpage")) {
				bean.setPerpage(jsonObject.getInt("perpage"));
			}
			if (!jsonObject.isNull("page")) {
				bean.setPage(jsonObject.getInt("page"));
			}
			if (!jsonObject.isNull("count")) {
				bean.setCount(jsonObject.getInt("count"));
			}
			// list is set only when the key holds a value. A missing or null key leaves getList
			// returning null, while an empty array gives an empty list.
			if (!jsonObject.isNull("list")) {
				JSONArray jsonArray=jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
	                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
	                MyNotificationItemBean itemBean = new MyNotificationItemBean();
					if (!jsonObject2.isNull("inform_id")) {
						itemBean.setInform_id(jsonObject2.getInt("inform_id"));
					}
					if (!jsonObject2.isNull("time")) {
						itemBean.setTime(jsonObject2.getInt("time"));
					}
					if (!jsonObject2.isNull("title")) {
						itemBean.setTitle(jsonObject2.getString("title"));
					}
					if (!jsonObject2.isNull("is_new")) {
						itemBean.setIs_new(jsonObject2.getInt("is_new"));
					}
					if (!jsonObject2.isNull("html_url")) {
						itemBean.setHtml_url(jsonObject2.getString("html_url"));
					}
					list.add(itemBean);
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
