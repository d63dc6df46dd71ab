/*
 * Holds the top-of-page figures for one user's group activity today, such as targets, day values,
 * join state and three completion values, and builds itself from a JSON string. parse reads each
 * key only when it is present and not JSON null, so absent keys keep Java defaults of 0 or null.
 * It never returns null. Malformed input, or a value that cannot be read as the expected type, is
 * caught and its stack trace printed, and the object comes back with whatever fields were set
 * before the failure.
 */
package com.milelio.shanpao.ui.groups.group.active.adapter;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveTodayTopList {
	/**
	 * Public unlike the other fields, so it can also be assigned directly without going through
	 * setUser_id.
	 */
	public int user_id;
	private int run_group_id;
	private String user_name;
	private String avatar_src;
	private int person_target;
	private int person_day_value;
	private int is_join;
	private int day_mileage;
	private float compelete_one;
	private float compelete_two;
	private float compelete_three;

	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public int getRun_group_id() {
		return run_group_id;
	}
	public void setRun_group_id(int run_group_id) {
		this.run_group_id = run_group_id;
	}
	
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getAvatar_src() {
		return avatar_src;
	}
	public void setAvatar_src(String avatar_src) {
		this.avatar_src = avatar_src;
	}
	public int getPerson_target() {
		return person_target;
	}
	public void setPerson_target(int person_target) {
		this.person_target = person_target;
	}
	public int getPerson_day_value() {
		return person_day_value;
	}
	public void setPerson_day_value(int person_day_value) {
		this.person_day_value = person_day_value;
	}
	public int getIs_join() {
		return is_join;
	}
	public void setIs_join(int is_join) {
		this.is_join = is_join;
	}
	public int getDay_mileage() {
		return day_mileage;
	}
	public void setDay_mileage(int day_mileage) {
		this.day_mileage = day_mileage;
	}
	public float getCompelete_one() {
		return compelete_one;
	}
	public void setCompelete_one(float compelete_one) {
		this.compelete_one = compelete_one;
	}
	public float getCompelete_two() {
		return compelete_two;
	}
	public void setCompelete_two(float compelete_two) {
		this.compelete_two = compelete_two;
	}
	public float getCompelete_three() {
		return compelete_three;
	}
	public void setCompelete_three(float compelete_three) {
		this.compelete_three = compelete_three;
	}


    /**
     * Parsing stops at the first failing key because all reads share one try block. For example,
     * if run_group_id is not numeric, user_id is kept but every later field stays at its default.
     */
    public static ActiveTodayTopList parse(String response){
        ActiveTodayTopList result = new ActiveTodayTopList();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            // Logs the full parsed object at verbose level, including the name and avatar values.
            Log.v("parsetodaytopList", "jsonObject == " + jsonObject.toString());
            if(!jsonObject.isNull("user_id")){
                result.setUser_id(jsonObject.getInt("user_id"));
            }
            if(!jsonObject.isNull("run_group_id")){
                result.setRun_group_id(jsonObject.getInt("run_group_id"));
            }
            if(!jsonObject.isNull("user_name")){
                result.setUser_name(jsonObject.getString("user_name"));
            }
            if(! jsonObject.isNull("avatar_src")){
                result.setAvatar_src(jsonObject.getString("avatar_src"));
            }
            if(! jsonObject.isNull("person_target")){
                result.setPerson_target(jsonObject.getInt("person_target"));
            }
            if(! jsonObject.isNull("person_day_value")){
                result.setPerson_day_value(jsonObject.getInt("person_day_value"));
            }
            // is_join is kept as the raw int from the response; no meaning is assigned to its
            // values here.
            if(! jsonObject.isNull("is_join")){
                result.setIs_join(jsonObject.getInt("is_join"));
            }
            if(! jsonObject.isNull("day_mileage")){
                result.setDay_mileage(jsonObject.getInt("day_mileage"));
            }
            if(! jsonObject.isNull("compelete_one")){
                result.setCompelete_one(jsonObject.getInt("compelete_one"));
            }
            if(! jsonObject.isNull("compelete_two")){
                result.setCompelete_two(jsonObject.getInt("compelete_two"));
            }
            if(! jsonObject.isNull("compelete_three")){
                result.setCompelete_three(jsonObject.getInt("compelete_three"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
