package com.milelio.shanpao.model.response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 最近七天的运动（UserMotionRecord/getSevenDaysMontion）：每天一项，当天里程（米）
 */
public class SevenDaysResponse {

	private long mileage;

	public long getMileage() {
		return mileage;
	}

	/**
	 * data 是每天一项的 JSON 数组；解析不了时返回 null
	 */
	public static ArrayList<SevenDaysResponse> parse(String data) {
		try {
			JSONArray array = new JSONArray(data);
			ArrayList<SevenDaysResponse> list = new ArrayList<SevenDaysResponse>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject day = array.getJSONObject(i);
				SevenDaysResponse bean = new SevenDaysResponse();
				bean.mileage = day.optLong("mileage");
				list.add(bean);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
