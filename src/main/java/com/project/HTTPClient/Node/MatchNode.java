/*
 * One match record as a set of public fields. setDataByJson fills most fields from a JSON string.
 * toJson writes all of them out again, including matchtime_s. Java serialization works because the
 * JSONArray field is transient and is carried as its text by the custom writeObject and readObject
 * pair.
 */
package com.project.HTTPClient.Node;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchNode  implements Serializable
{
	public int ID;             //编号  
	public String title;       //标题
	public String enrolltime;  // 报名
	public String matchtime;   //赛事时间
	public Date   matchtime_s; //赛事时间，日期
	public String location;    //赛事位置
	public double lng;         //经度
	public double lat;         //纬度
	public boolean ishot;      //是否是热门
	public String route;       //赛事路线
	public boolean isexamine;  //是否是封闭赛事
	public int csize_type;     
	public String image;       //赛事图片
	public String brief;       //赛事简述
	public String isregist;    //是否报名
	public String enrollnu;    //赛事报名名称
	public int enroll;         //赛事报名项目
	public int status;         //赛事状态
	public int mystatus;       //赛事报名状态
	public int myID;           //赛事编号
	/**
	 * Marked transient so default serialization skips it. writeObject and readObject carry it as a
	 * string instead.
	 */
	public transient JSONArray matchProjects; //赛事项目数组
	public String mzsm;           //赛事免责申明
	public String selectMatch;    //赛事route
	public String text;           //赛事详情 
	
	
	
	/**
	 * Reads the keys in the order shown. The first missing or mistyped key throws, and the catch
	 * swallows it, so fields before that key are updated and later fields keep their old values.
	 * Invalid JSON text changes nothing. matchtime_s is never set here.
	 */
	public void setDataByJson(String objString ){
		
		try{
			JSONObject obj = new JSONObject(objString);
			
			ID 					= obj.getInt("ID");
			title 				= obj.getString("title");
			enrolltime 			= obj.getString("enrolltime");
			matchtime 			= obj.getString("matchtime");
			location 			= obj.getString("location");
			lng 				= obj.getDouble("lng");
			lat 				= obj.getDouble("lat");
			ishot 				= obj.getBoolean("ishot");
			route 				= obj.getString("route");
			isexamine 			= obj.getBoolean("isexamine");
			csize_type 			= obj.getInt("csize_type");
			image 				= obj.getString("image");
			brief 				= obj.getString("brief");
			isregist 			= obj.getString("isregist");
			enrollnu  			= obj.getString("enrollnu");
			enroll 				= obj.getInt("enroll");
			status 				= obj.getInt("status");
			mystatus 			= obj.getInt("mystatus");
			myID 				= obj.getInt("myID");
			matchProjects 		= obj.getJSONArray("matchProjects");
			mzsm 				= obj.getString("mzsm");
			selectMatch 		= obj.getString("selectMatch");
			text 				= obj.getString("text");
				
		}catch(JSONException e){
			
		}
	}
	
	/**
	 * Any null field is left out of the result, because put with a null value removes the key. If
	 * lng or lat is NaN, put throws and the catch ends the filling early, so only the keys before
	 * it are present.
	 */
	public JSONObject toJson(){
		JSONObject obj = new JSONObject();
		try{
			obj.put("ID", 					ID);
			obj.put("title", 				title);
			obj.put("enrolltime", 			enrolltime);
			obj.put("matchtime", 			matchtime);
			obj.put("matchtime_s", 			matchtime_s);
			obj.put("location", 			location);
			obj.put("lng", 					lng);
			obj.put("lat", 					lat);
			obj.put("ishot",				ishot);
			obj.put("route", 				route);
			obj.put("isexamine", 			isexamine);
			obj.put("csize_type",			csize_type);
			obj.put("image",				image);
			obj.put("brief",				brief);
			obj.put("isregist",				isregist);
			obj.put("enrollnu",				enrollnu);
			obj.put("enroll",				enroll);
			obj.put("status",				status);
			obj.put("mystatus",				mystatus);
			obj.put("myID",					myID);
			obj.put("matchProjects",		matchProjects);
			obj.put("mzsm",					mzsm);
			obj.put("selectMatch",			selectMatch);
			obj.put("text",					text);
		}catch(JSONException e){
			
		}
		
		return obj;
	}
	
	/**
	 * Writes the default fields first and then the array as text, or null. readObject must read
	 * them back in the same order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(matchProjects == null ? null : matchProjects.toString());
	}
	
	/**
	 * Rebuilds the array from the stored text. A parse failure is raised as an IOException, so the
	 * deserialization fails as a whole.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		String s = (String) in.readObject();
		try {
			matchProjects = s == null ? null : new JSONArray(s);
		} catch (JSONException e) {
			throw new IOException(e.toString());
		}
	}
}
