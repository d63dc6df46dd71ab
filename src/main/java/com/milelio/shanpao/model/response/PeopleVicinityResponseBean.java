/*
 * Decodes a page of nearby-user results from a JSON object string into paging counts and two user
 * lists. The static people method reads count, page and perpage, then builds RecommendBean items
 * from recommend_list and AroundBean items from around_list. Each item is read with the same six
 * keys, and each key is copied only when present and not JSON null. Errors are swallowed, so the
 * method always returns an object that may be only partly filled.
 */
package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.AroundBean;
import com.milelio.shanpao.model.bean.RecommendBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * @ClassName: PeopleVicinityResponseBean
 * @Description: 周边的人
 * 
 */
public class PeopleVicinityResponseBean {
	private int count;
	private int page;
	private int perpage;
	/**
	 * Null until people finds a non-null recommend_list and reads every element without error; not
	 * an empty list.
	 */
	private List<RecommendBean> recommend_list;
	private List<AroundBean> around_list;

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

	public List<RecommendBean> getRecommend_list() {
		return recommend_list;
	}

	public void setRecommend_list(List<RecommendBean> recommend_list) {
		this.recommend_list = recommend_list;
	}

	public List<AroundBean> getAround_list() {
		return around_list;
	}

	public void setAround_list(List<AroundBean> around_list) {
		this.around_list = around_list;
	}

	public static PeopleVicinityResponseBean people(String result) {
		PeopleVicinityResponseBean prb = new PeopleVicinityResponseBean();
		// Each list is attached to the result only after its loop finishes, so a failed element
		// leaves that list unset.
		List<RecommendBean> rlist = new ArrayList<RecommendBean>();
		List<AroundBean> alist = new ArrayList<AroundBean>();
		try {
			JSONObject o = new JSONObject(result);
			if (o.has("count") && !o.isNull("count")) {
				prb.setCount(o.getInt("count"));
			}
			if (o.has("page") && !o.isNull("page")) {
				prb.setPage(o.getInt("page"));
			}
			if (o.has("perpage") && !o.isNull("perpage")) {
				prb.setPerpage(o.getInt("perpage"));
			}
			if (o.has("recommend_list") && !o.isNull("recommend_list")) {
				// An empty array still sets an empty list, which is different from a missing key,
				// which leaves the field null.
				JSONArray arrey = o.getJSONArray("recommend_list");
				for (int i = 0; i < arrey.length(); i++) {
					RecommendBean recommend = new RecommendBean();
					JSONObject detials = arrey.getJSONObject(i);
					if (detials.has("user_id") && !detials.isNull("user_id")) {
						recommend.setUser_id(detials.getInt("user_id"));
					}
					if (detials.has("km") && !detials.isNull("km")) {
						// km is read as an int, so a fractional distance such as 1.8 is stored as
						// 1.
						recommend.setKm(detials.getInt("km"));
					}
					if (detials.has("sex") && !detials.isNull("sex")) {
						recommend.setSex(detials.getInt("sex"));
					}
					if (detials.has("nick_name") && !detials.isNull("nick_name")) {
						recommend.setNick_name(detials.getString("nick_name"));
					}
					if (detials.has("avatar_id") && !detials.isNull("avatar_id")) {
						recommend.setAvatar_id(detials.getInt("avatar_id"));
					}
					if (detials.has("avatar_src") && !detials.isNull("avatar_src")) {
						recommend.setAvatar_src(detials.getString("avatar_src"));
					}
					rlist.add(recommend);
				}
				prb.setRecommend_list(rlist);
			}
			// Reached only if the recommend_list block finished, because a failure there jumps
			// straight to the catch.
			if (o.has("around_list") && !o.isNull("around_list")) {
				JSONArray arrey = o.getJSONArray("around_list");
				for (int i = 0; i < arrey.length(); i++) {
					AroundBean around = new AroundBean();
					JSONObject detials = arrey.getJSONObject(i);
					if (detials.has("user_id") && !detials.isNull("user_id")) {
						around.setUser_id(detials.getInt("user_id"));
					}
					if (detials.has("km") && !detials.isNull("km")) {
						around.setKm(detials.getInt("km"));
					}
					if (detials.has("sex") && !detials.isNull("sex")) {
						around.setSex(detials.getInt("sex"));
					}
					if (detials.has("nick_name") && !detials.isNull("nick_name")) {
						around.setNick_name(detials.getString("nick_name"));
					}
					if (detials.has("avatar_id") && !detials.isNull("avatar_id")) {
						around.setAvatar_id(detials.getInt("avatar_id"));
					}
					if (detials.has("avatar_src") && !detials.isNull("avatar_src")) {
						around.setAvatar_src(detials.getString("avatar_src"));
					}
					alist.add(around);
				}
				prb.setAround_list(alist);
			}
		} catch (Exception e) {

		}
		return prb;

	}
}
