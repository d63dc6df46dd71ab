/*
 * Holds notice and achievement counts parsed from a JSON string. A missing or null key leaves its
 * count at 0, so {"notice_num":3} gives 3 and 0, and any exception makes parse return null.
 */
package com.milelio.shanpao.model.response;

import org.json.JSONObject;

public class NumberResponseBean {
	/**
	 * The fields are public as well as having accessors, so other code can write them directly.
	 */
	public int notice_num;
	public int achieve_num;
	public int getNotice_num() {
		return notice_num;
	}
	public void setNotice_num(int notice_num) {
		this.notice_num = notice_num;
	}
	public int getAchieve_num() {
		return achieve_num;
	}
	public void setAchieve_num(int achieve_num) {
		this.achieve_num = achieve_num;
	}
	public static NumberResponseBean parse(String result) {
		NumberResponseBean bean = new NumberResponseBean();
		try {
			JSONObject obj=new JSONObject(result);
			if(obj.has("notice_num")&&!obj.isNull("notice_num")){
				bean.setNotice_num(obj.getInt("notice_num"));
			}
			if(obj.has("achieve_num")&&!obj.isNull("achieve_num")){
				bean.setAchieve_num(obj.getInt("achieve_num"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			bean=null;
		}
		return bean;
	}
}
