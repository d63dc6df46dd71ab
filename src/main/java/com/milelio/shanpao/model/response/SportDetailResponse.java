/*
 * Holds the details of one exercise session and builds them from a JSON body. The static parse
 * method makes a fresh instance and copies each known key into its field through the setters. It
 * builds a RunPaths list from the "path" array and a Kilometer list from the "kms" array. Keys
 * that are absent or JSON null leave the field at its default: 0 for numbers and null for the
 * lists. Any failure while reading throws away the partial result and returns null instead.
 */
package com.milelio.shanpao.model.response;

import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportDetailResponse {
	/**
	 * 运动项目ID
	 */
	private int	item_id;
	/**
	 * 运动的id
	 */
	private int	motion_id;
	/**
	 * 此次运动所得钱
	 */
	private int earning_money;
	/**
	 * 捐赠的钱
	 */
	private int	donate_money;
	/**
	 * 
	 * 跑的里程
	 */
	private int	run_mileage;
	/**
	 * 消耗的能量
	 */
	private int	use_calorie;
	
	private long		start_time	;
	private long		finish_time	;
	private double		fastest_speed	;
	private double		average_speed;
	private double		slowest_speed;
	
	/**
	 * 跑步路径数据
	 */
	private ArrayList<RunPaths>	path;
	/**
	 * Null unless the body held a non-null "kms" array. An empty array gives an empty list.
	 */
	private List<Kilometer>  kms;
	
	
	/**
	 * 跑步时间
	 */
	private int time_use;
	
	private int valid_distance	;
	
	
	
	public int getValid_distance() {
		return valid_distance;
	}
	public void setValid_distance(int valid_distance) {
		this.valid_distance = valid_distance;
	}
	public int getTime_use() {
		return time_use;
	}
	public void setTime_use(int time_use) {
		this.time_use = time_use;
	}
	
	public int getRun_mileage() {
		return run_mileage;
	}
	public void setRun_mileage(int run_mileage) {
		this.run_mileage = run_mileage;
	}
	public int getUse_calorie() {
		return use_calorie;
	}
	public void setUse_calorie(int use_calorie) {
		this.use_calorie = use_calorie;
	}
	
	public int getEarning_money() {
		return earning_money;
	}
	public void setEarning_money(int earning_money) {
		this.earning_money = earning_money;
	}
	public int getDonate_money() {
		return donate_money;
	}
	public void setDonate_money(int donate_money) {
		this.donate_money = donate_money;
	}
	public int getMotion_id() {
		return motion_id;
	}
	public void setMotion_id(int motion_id) {
		this.motion_id = motion_id;
	}
	public int getItem_id() {
		return item_id;
	}
	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}
	/**
	 * Null unless parse saw a non-null "path" array. Otherwise the list has one RunPaths per array
	 * element, in array order.
	 */
	public ArrayList<RunPaths> getPath() {
		return path;
	}
	public void setPath(ArrayList<RunPaths> path) {
		this.path = path;
	}
	public long getStart_time() {
		return start_time;
	}
	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}
	public long getFinish_time() {
		return finish_time;
	}
	public void setFinish_time(long finish_time) {
		this.finish_time = finish_time;
	}
	public double getFastest_speed() {
		return fastest_speed;
	}
	public void setFastest_speed(double fastest_speed) {
		this.fastest_speed = fastest_speed;
	}
	public double getAverage_speed() {
		return average_speed;
	}
	public void setAverage_speed(double average_speed) {
		this.average_speed = average_speed;
	}
	public double getSlowest_speed() {
		return slowest_speed;
	}
	public void setSlowest_speed(double slowest_speed) {
		this.slowest_speed = slowest_speed;
	}
	
	/**
	 * Reads keys one by one. A key is read only when has() finds it and isNull() says it is not
	 * JSON null, so { "time_use": null } leaves time_use at 0. A value that cannot be read as the
	 * requested type makes the getter throw, and the whole call then returns null. There is no
	 * partly filled bean.
	 */
	public static SportDetailResponse parse (String body){
		SportDetailResponse bean = new SportDetailResponse();
		 // Both lists are created up front but are attached to the bean only when their JSON key
		 // is present. Without the key, getPath and getKms stay null rather than empty.
		 ArrayList<RunPaths> path	= new ArrayList<RunPaths>();
		 List<Kilometer> kms = new ArrayList<Kilometer>();
		 
		 try {
			JSONObject jsonObject = new JSONObject(body);
			
			if (jsonObject.has("valid_distance")&&!jsonObject.isNull("valid_distance")) {
				bean.setValid_distance(jsonObject.getInt("valid_distance"));
			}
			if (jsonObject.has("kms")&&!jsonObject.isNull("kms")) {
				
			}
			if (jsonObject.has("time_use")&&!jsonObject.isNull("time_use")) {
				bean.setTime_use(jsonObject.getInt("time_use"));
			}
			if (jsonObject.has("run_mileage")&&!jsonObject.isNull("run_mileage")) {
				bean.setRun_mileage(jsonObject.getInt("run_mileage"));
			}
			
			if (jsonObject.has("use_calorie")&&!jsonObject.isNull("use_calorie")) {
				bean.setUse_calorie(jsonObject.getInt("use_calorie"));
			}
			if (jsonObject.has("earning_money")&&!jsonObject.isNull("earning_money")) {
				bean.setEarning_money(jsonObject.getInt("earning_money"));
			}
			if (jsonObject.has("donate_money")&&!jsonObject.isNull("donate_money")) {
				bean.setDonate_money(jsonObject.getInt("donate_money"));
			}
			
			if (jsonObject.has("motion_id")&&!jsonObject.isNull("motion_id")) {
				bean.setMotion_id(jsonObject.getInt("motion_id"));
			}
			
			if (jsonObject.has("item_id")&&!jsonObject.isNull("item_id")) {
				bean.setItem_id(jsonObject.getInt("item_id"));
			}
			
			if (jsonObject.has("start_time")&&!jsonObject.isNull("start_time")) {
				// Read with getLong because the value may not fit in an int.
				bean.setStart_time(jsonObject.getLong("start_time"));
			}
			
			if (jsonObject.has("finish_time")&&!jsonObject.isNull("finish_time")) {
				bean.setFinish_time(jsonObject.getLong("finish_time"));
			}
			
			if (jsonObject.has("fastest_speed")&&!jsonObject.isNull("fastest_speed")) {
				bean.setFastest_speed(jsonObject.getDouble("fastest_speed"));
			}
			
			if (jsonObject.has("average_speed")&&!jsonObject.isNull("average_speed")) {
				bean.setAverage_speed(jsonObject.getDouble("average_speed"));
			}
			
			if (jsonObject.has("slowest_speed")&&!jsonObject.isNull("slowest_speed")) {
				bean.setSlowest_speed(jsonObject.getDouble("slowest_speed"));
			}
			
			if (jsonObject.has("path")&&!jsonObject.isNull("path")) {
				JSONArray jsonArray = jsonObject.getJSONArray("path");
				// Each element must be a JSON object. A number or string here makes getJSONObject
				// throw, which abandons the whole parse.
				for (int i = 0; i  < jsonArray.length(); i++) {
					RunPaths runPaths = new RunPaths();
					JSONObject object = jsonArray.getJSONObject(i);
					if (object.has("time")&&!object.isNull("time")) {
						runPaths.setTime(object.getLong("time"));
					}
					if (object.has("lat")&&!object.isNull("lat")) {
						runPaths.setLat(object.getDouble("lat"));
					} if (object.has("lon")&&!object.isNull("lon")) {
						runPaths.setLon(object.getDouble("lon"));
					} if (object.has("a")&&!object.isNull("a")) {
						runPaths.setA(object.getInt("a"));
					} if (object.has("s")&&!object.isNull("s")) {
						runPaths.setS(object.getInt("s"));
					} if (object.has("speed")&&!object.isNull("speed")) {
						runPaths.setSpeed(object.getDouble("speed"));
					} 
					// Added even when none of its keys were present. The list length therefore
					// always equals the array length.
					path.add(runPaths);
				}
				bean.setPath(path);
			}
			
			if (jsonObject.has("kms")&&!jsonObject.isNull("kms")) {
				JSONArray jsonArray = jsonObject.getJSONArray("kms");
				for (int i = 0; i  < jsonArray.length(); i++) {
					Kilometer kilometer = new Kilometer();
					JSONObject object = jsonArray.getJSONObject(i);
					if (object.has("run_id")&&!object.isNull("run_id")) {
						// run_id is read as a string, unlike the numeric keys around it.
						kilometer.setRun_id(object.getString("run_id"));
					}
					if (object.has("km")&&!object.isNull("km")) {
						kilometer.setKm(object.getInt("km"));
					} if (object.has("t")&&!object.isNull("t")) {
						kilometer.setT(object.getDouble("t"));
					} if (object.has("d")&&!object.isNull("d")) {
						kilometer.setD(object.getDouble("d"));
					} if (object.has("lat")&&!object.isNull("lat")) {
						kilometer.setLat(object.getDouble("lat"));
					} if (object.has("lon")&&!object.isNull("lon")) {
						kilometer.setLon(object.getDouble("lon"));
					} 
					
					kms.add(kilometer);
				}
				bean.setKms(kms);
			}
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
			// Setting the bean to null makes any JSON read error give the caller null rather than
			// a half-built object.
			bean = null;
		}catch(Exception e){
			e.printStackTrace();
			bean = null;
		}
		 return bean;
	}
	 public List<Kilometer> getKms() {
		return kms;
	}
	public void setKms(List<Kilometer> kms) {
		this.kms = kms;
	}
	
	
}
