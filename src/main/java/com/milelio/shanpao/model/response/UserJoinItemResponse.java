/*
 * Parses one page of a user's joined-item list from JSON: the count, page and perpage paging
 * values, plus the list, whose elements UserJoinItemBean.parse builds from the JSON array.
 */
package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.UserJoinItemBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回个人参加项目列表bean
 * 
 */
public class UserJoinItemResponse {
	/**
	 * count	总记录数
	 * page	当前页（从0开始）
	 * perpage	每页记录数
	 * list	列表
	 */
	private int count;
	private int page;
	private int perpage;
	private List<UserJoinItemBean> list;
	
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
	public List<UserJoinItemBean> getList() {
		return list;
	}
	public void setList(List<UserJoinItemBean> list) {
		this.list = list;
	}

	/**
	 * Keys that are absent or JSON null keep their defaults (0, or a null list); any exception
	 * during parsing returns null rather than a partly filled object.
	 */
	public static UserJoinItemResponse parse(String data){
		UserJoinItemResponse bean = new UserJoinItemResponse();
		try {
			JSONObject object = new JSONObject(data);
			if (object.has("count") && !object.isNull("count")) {
				bean.setCount(object.getInt("count"));
			}
			if (object.has("page") && !object.isNull("page")) {
				bean.setPage(object.getInt("page"));
			}
			if (object.has("perpage") && !object.isNull("perpage")) {
				bean.setPerpage(object.getInt("perpage"));
			}
			// Only an actual array is accepted here; a list value that is not an array throws, and
			// the whole result becomes null.
			if (object.has("list") && !object.isNull("list")) {
				bean.setList(UserJoinItemBean.parse(object.getJSONArray("list")));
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
