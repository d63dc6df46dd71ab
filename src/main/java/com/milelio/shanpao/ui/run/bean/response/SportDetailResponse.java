/*
 * Converts a JSON text describing one finished sport session into a SportDetailResponse through
 * the static parse method; all other members are plain accessors. parse copies each top-level key
 * that is present and not JSON null into its field, then turns the path, photos, kms, cadence and
 * success_task_list arrays into lists of model objects. A key that is absent or null leaves the
 * field at its Java default (0, 0.0 or null), so callers see no difference between a missing value
 * and a real zero. Any exception while parsing discards the partly built object and returns null
 * instead.
 */
package com.milelio.shanpao.ui.run.bean.response;

import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.MinutesData;
import com.milelio.shanpao.db.SqlManage.Model.Photo;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.ui.challenge.bean.ChallengeReward;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportDetailResponse {

	private int user_id;

	private int uicon_id;

	private String user_icon;

	private String user_name;

	private String title;

	private int status;

	/**
	 * Read with getInt, so the JSON value must be a number or numeric string; parse assigns no
	 * meaning to particular values.
	 */
	private int is_appeal;// 是否可以申诉

	private int ranking;

	private int join_num;

	private int grand_total_money;

	private int surplus_money;

	private int valid_distance;

	private int time_use;

	private int run_mileage;

	private int use_calorie;

	private int earning_money;

	private int donate_money;

	private int motion_id;

	private int item_id;

	/**
	 * start_time and finish_time are long because parse reads them with getLong, so values beyond
	 * the int range are kept whole.
	 */
	private long start_time;

	private long finish_time;

	/**
	 * The speed and altitude fields are read with getDouble, so an integer JSON value such as 5 is
	 * stored as 5.0.
	 */
	private double fastest_speed;// 最快速度

	private double average_speed;// 平均速度

	private double slowest_speed;// 最慢速度

	private double altitude;// 海拔

	private int donate_price;

	private int exchange_price;

	private int praise_num;

	private int is_praise;// 是否赞过

	private String only_num;

	/**
	 * Each list field stays null unless parse finds its key with a non-null value; an empty JSON
	 * array gives an empty list, not null, so callers must check both cases.
	 */
	private ArrayList<RunPaths> path;//路线数据

	private List<Photo> photos;//照片数据

	private ArrayList<ChallengeReward> success_task_list;

	private List<Kilometer> kms;//公里数据

	// 踏频数据
	private List<MinutesData> cadence;

	/**
	 * Returns the stored list itself, so changes made through it reach this response.
	 */
	public List<MinutesData> getCadence() {
		return cadence;
	}

	public void setCadence(List<MinutesData> cadence) {
		this.cadence = cadence;
	}

	public int getDonate_price() {
		return donate_price;
	}

	public void setDonate_price(int donate_price) {
		this.donate_price = donate_price;
	}

	public int getExchange_price() {
		return exchange_price;
	}

	public void setExchange_price(int exchange_price) {
		this.exchange_price = exchange_price;
	}

	public int getGrand_total_money() {
		return grand_total_money;
	}

	public void setGrand_total_money(int grand_total_money) {
		this.grand_total_money = grand_total_money;
	}

	public int getIs_praise() {
		return is_praise;
	}

	public void setIs_praise(int is_praise) {
		this.is_praise = is_praise;
	}

	public int getJoin_num() {
		return join_num;
	}

	public void setJoin_num(int join_num) {
		this.join_num = join_num;
	}

	public int getPraise_num() {
		return praise_num;
	}

	public void setPraise_num(int praise_num) {
		this.praise_num = praise_num;
	}

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public int getSurplus_money() {
		return surplus_money;
	}

	public void setSurplus_money(int surplus_money) {
		this.surplus_money = surplus_money;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getUicon_id() {
		return uicon_id;
	}

	public void setUicon_id(int uicon_id) {
		this.uicon_id = uicon_id;
	}

	public String getUser_icon() {
		return user_icon;
	}

	public void setUser_icon(String user_icon) {
		this.user_icon = user_icon;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIs_appeal() {
		return is_appeal;
	}

	public void setIs_appeal(int is_appeal) {
		this.is_appeal = is_appeal;
	}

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

	public List<Photo> getPhotos() {
		return photos;
	}

	public void setPhotos(List<Photo> photos) {
		this.photos = photos;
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

	public double getAltitude() {
		return altitude;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	/**
	 * Builds a new response, fills it field by field from the JSON object in str, and returns it,
	 * or null if anything inside the try block throws. Scalar keys are read first, then the five
	 * arrays, each converted element by element. Nothing is read from fields already set, so the
	 * order of the if blocks only matters for where a failure stops; a failure anywhere still
	 * yields null because the whole object is dropped.
	 */
	public static SportDetailResponse parse(String str) {
		SportDetailResponse response = new SportDetailResponse();

		// The five lists are created up front and given to their setters only after their loop
		// finishes, so a list stored on the response is never partly filled when parse returns
		// normally.
		ArrayList<RunPaths> paths = new ArrayList<RunPaths>();
		ArrayList<Kilometer> kms = new ArrayList<Kilometer>();
		ArrayList<MinutesData> cadence = new ArrayList<MinutesData>();
		ArrayList<Photo> photos = new ArrayList<Photo>();
		// 跑步奖励
		ArrayList<ChallengeReward> success_task_list = new ArrayList<>();
		// A single try covers all parsing, so one unreadable field loses every field already
		// copied, not just itself.
		try {
			JSONObject object = new JSONObject(str);

			// has is true even for an explicit JSON null, and getInt would throw on null, so both
			// checks are needed; {"user_id":null} leaves user_id at 0 and parsing continues.
			if (object.has("user_id") && !object.isNull("user_id")) {
				// org.json getInt accepts numbers and numeric strings, truncating fractions (12.7
				// becomes 12); a value like "abc" throws JSONException and makes parse return
				// null.
				response.setUser_id(object.getInt("user_id"));
			}
			if (object.has("uicon_id") && !object.isNull("uicon_id")) {
				response.setUicon_id(object.getInt("uicon_id"));
			}
			if (object.has("user_icon") && !object.isNull("user_icon")) {
				response.setUser_icon(object.getString("user_icon"));
			}
			if (object.has("user_name") && !object.isNull("user_name")) {
				response.setUser_name(object.getString("user_name"));
			}
			if (object.has("title") && !object.isNull("title")) {
				response.setTitle(object.getString("title"));
			}
			if (object.has("status") && !object.isNull("status")) {
				response.setStatus(object.getInt("status"));
			}
			if (object.has("is_appeal") && !object.isNull("is_appeal")) {
				response.setIs_appeal(object.getInt("is_appeal"));
			}
			if (object.has("ranking") && !object.isNull("ranking")) {
				response.setRanking(object.getInt("ranking"));
			}
			if (object.has("join_num") && !object.isNull("join_num")) {
				response.setJoin_num(object.getInt("join_num"));
			}
			if (object.has("grand_total_money") && !object.isNull("grand_total_money")) {
				response.setGrand_total_money(object.getInt("grand_total_money"));
			}
			if (object.has("surplus_money") && !object.isNull("surplus_money")) {
				response.setSurplus_money(object.getInt("surplus_money"));
			}
			if (object.has("valid_distance") && !object.isNull("valid_distance")) {
				response.setValid_distance(object.getInt("valid_distance"));
			}
			if (object.has("kms") && !object.isNull("kms")) {
			}
			if (object.has("time_use") && !object.isNull("time_use")) {
				response.setTime_use(object.getInt("time_use"));
			}
			if (object.has("run_mileage") && !object.isNull("run_mileage")) {
				response.setRun_mileage(object.getInt("run_mileage"));
			}
			if (object.has("use_calorie") && !object.isNull("use_calorie")) {
				response.setUse_calorie(object.getInt("use_calorie"));
			}
			if (object.has("earning_money") && !object.isNull("earning_money")) {
				response.setEarning_money(object.getInt("earning_money"));
			}
			if (object.has("donate_money") && !object.isNull("donate_money")) {
				response.setDonate_money(object.getInt("donate_money"));
			}
			if (object.has("motion_id") && !object.isNull("motion_id")) {
				response.setMotion_id(object.getInt("motion_id"));
			}
			if (object.has("item_id") && !object.isNull("item_id")) {
				response.setItem_id(object.getInt("item_id"));
			}
			// getLong keeps large millisecond-sized numbers that getInt would not hold.
			if (object.has("start_time") && !object.isNull("start_time")) {
				response.setStart_time(object.getLong("start_time"));
			}
			if (object.has("finish_time") && !object.isNull("finish_time")) {
				response.setFinish_time(object.getLong("finish_time"));
			}
			if (object.has("fastest_speed") && !object.isNull("fastest_speed")) {
				response.setFastest_speed(object.getDouble("fastest_speed"));
			}
			if (object.has("average_speed") && !object.isNull("average_speed")) {
				response.setAverage_speed(object.getDouble("average_speed"));
			}
			if (object.has("slowest_speed") && !object.isNull("slowest_speed")) {
				response.setSlowest_speed(object.getDouble("slowest_speed"));
			}
			if (object.has("altitude") && !object.isNull("altitude")) {
				response.setAltitude(object.getDouble("altitude"));
			}
			if (object.has("donate_price") && !object.isNull("donate_price")) {
				response.setDonate_price(object.getInt("donate_price"));
			}
			if (object.has("exchange_price") && !object.isNull("exchange_price")) {
				response.setExchange_price(object.getInt("exchange_price"));
			}
			if (object.has("praise_num") && !object.isNull("praise_num")) {
				response.setPraise_num(object.getInt("praise_num"));
			}
			if (object.has("is_praise") && !object.isNull("is_praise")) {
				response.setIs_praise(object.getInt("is_praise"));
			}
			
			// only_num is read with getString, which also turns a numeric JSON value into its
			// text, so 1001 is stored as "1001".
			if(object.has("only_num") && !object.isNull("only_num")){
				response.setOnly_num(object.getString("only_num"));
			}

			// Each element of path must be a JSON object, or getJSONObject throws and parse
			// returns null. Inside an element, time is read as long, lat and lon as double, a and
			// s as int and run_id as a string.
			if (object.has("path") && !object.isNull("path")) {
				JSONArray path = object.getJSONArray("path");
				for (int i = 0; i < path.length(); i++) {
					RunPaths p = new RunPaths();
					JSONObject path_child = path.getJSONObject(i);
					if (path_child.has("time") && !path_child.isNull("time")) {
						p.setTime(path_child.getLong("time"));
					}
					if (path_child.has("lat") && !path_child.isNull("lat")) {
						p.setLat(path_child.getDouble("lat"));
					}
					if (path_child.has("lon") && !path_child.isNull("lon")) {
						p.setLon(path_child.getDouble("lon"));
					}
					if (path_child.has("a") && !path_child.isNull("a")) {
						p.setA(path_child.getInt("a"));
					}
					if (path_child.has("s") && !path_child.isNull("s")) {
						p.setS(path_child.getInt("s"));
					}
					if (path_child.has("run_id") && !path_child.isNull("run_id")) {
						p.setRun_id(path_child.getString("run_id"));
					}
					// Every element is added even when none of its keys were present, so the list
					// keeps the array's length and order; for example a three-element array always
					// yields three RunPaths.
					paths.add(p);
				}
				response.setPath(paths);
			}

			if (object.has("photos") && !object.isNull("photos")) {
				JSONArray photos_array = object.getJSONArray("photos");
				for (int i = 0; i < photos_array.length(); i++) {
					Photo p = new Photo();
					JSONObject photo = photos_array.getJSONObject(i);
					if (photo.has("lon") && !photo.isNull("lon")) {
						p.setLon(photo.getDouble("lon"));
					}
					if (photo.has("lat") && !photo.isNull("lat")) {
						p.setLat(photo.getDouble("lat"));
					}
					// Photo time is read with getInt, unlike the getLong used for path time.
					if (photo.has("time") && !photo.isNull("time")) {
						p.setTime(photo.getInt("time"));
					}
					if (photo.has("photo_id") && !photo.isNull("photo_id")) {
						p.setPhoto_id(photo.getInt("photo_id"));
					}
					if (photo.has("photo_src") && !photo.isNull("photo_src")) {
						p.setPhoto_src(photo.getString("photo_src"));
					}
					// Added in array order, so photos[i] corresponds to element i of the JSON
					// array.
					photos.add(p);
				}
				response.setPhotos(photos);
			}

			// Converts kms into Kilometer objects: km and sum_timer are read as int, t, d, lat and
			// lon as double and run_id as a string. The local names path and path_child refer only
			// to this kms array inside this block.
			if (object.has("kms") && !object.isNull("kms")) {
				JSONArray path = object.getJSONArray("kms");
				for (int i = 0; i < path.length(); i++) {
					Kilometer p = new Kilometer();
					JSONObject path_child = path.getJSONObject(i);
					if (path_child.has("run_id") && !path_child.isNull("run_id")) {
						p.setRun_id(path_child.getString("run_id"));
					}
					if (path_child.has("km") && !path_child.isNull("km")) {
						p.setKm(path_child.getInt("km"));
					}
					if (path_child.has("t") && !path_child.isNull("t")) {
						p.setT(path_child.getDouble("t"));
					}
					if (path_child.has("d") && !path_child.isNull("d")) {
						p.setD(path_child.getDouble("d"));
					}
					if (path_child.has("lat") && !path_child.isNull("lat")) {
						p.setLat(path_child.getDouble("lat"));
					}
					if (path_child.has("lon") && !path_child.isNull("lon")) {
						p.setLon(path_child.getDouble("lon"));
					}
					if (path_child.has("sum_timer") && !path_child.isNull("sum_timer")) {
						p.setSum_timer(path_child.getInt("sum_timer"));
					}
					// As with path, an element is added even if all its keys are missing, leaving
					// that Kilometer with default values.
					kms.add(p);
				}
				response.setKms(kms);
			}

			// Converts cadence into MinutesData: a and c are read as double, b, d and id as int
			// and run_id as a string; values are copied without any unit conversion or checks.
			if (object.has("cadence") && !object.isNull("cadence")) {
				JSONArray cadence_array = object.getJSONArray("cadence");
				for (int i = 0; i < cadence_array.length(); i++) {
					MinutesData data = new MinutesData();
					JSONObject cadence_obj = cadence_array.getJSONObject(i);
					if (cadence_obj.has("id") && !cadence_obj.isNull("id")) {
						data.setId(cadence_obj.getInt("id"));
					}
					if (cadence_obj.has("run_id") && !cadence_obj.isNull("run_id")) {
						data.setRun_id(cadence_obj.getString("run_id"));
					}
					if (cadence_obj.has("a") && !cadence_obj.isNull("a")) {
						data.setA(cadence_obj.getDouble("a"));
					}
					if (cadence_obj.has("b") && !cadence_obj.isNull("b")) {
						data.setB(cadence_obj.getInt("b"));
					}
					if (cadence_obj.has("c") && !cadence_obj.isNull("c")) {
						data.setC(cadence_obj.getDouble("c"));
					}
					if (cadence_obj.has("d") && !cadence_obj.isNull("d")) {
						data.setD(cadence_obj.getInt("d"));
					}
					cadence.add(data);
				}
				response.setCadence(cadence);
			}
			// Converts success_task_list into ChallengeReward objects; task_type is read as int,
			// while task_id, show_value, title and user_id go through getString, so {"user_id":42}
			// stores "42".
			if (object.has("success_task_list") && !object.isNull("success_task_list")) {
				JSONArray task_array = object.getJSONArray("success_task_list");
				for (int i = 0; i < task_array.length(); i++) {
					ChallengeReward data = new ChallengeReward();
					JSONObject reward_obj = task_array.getJSONObject(i);
					if (reward_obj.has("task_id") && !reward_obj.isNull("task_id")) {
						data.setTask_id(reward_obj.getString("task_id"));
					}
					
					if (reward_obj.has("task_type") && !reward_obj.isNull("task_type")) {
						data.setTask_type(reward_obj.getInt("task_type"));
					}
					
					if (reward_obj.has("title") && !reward_obj.isNull("title")) {
						data.setTitle(reward_obj.getString("title"));
					}
					
					if (reward_obj.has("show_value") && !reward_obj.isNull("show_value")) {
						data.setShow_value(reward_obj.getString("show_value"));
					}
					
					if (reward_obj.has("user_id") && !reward_obj.isNull("user_id")) {
						data.setUser_id(reward_obj.getString("user_id"));
					}
					
					// Element order from the JSON array is kept in the stored list.
					success_task_list.add(data);
				}
				response.setSuccess_task_list(success_task_list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		// Either a response whose fields reflect every readable key, or null; never a response
		// from a parse that stopped partway.
		return response;
	}

	public String getOnly_num() {
		return only_num;
	}

	public void setOnly_num(String only_num) {
		this.only_num = only_num;
	}

	public List<Kilometer> getKms() {
		return kms;
	}

	public void setKms(List<Kilometer> kms) {
		this.kms = kms;
	}

	/**
	 * Returns the stored ArrayList itself, which stays null when the JSON had no success_task_list
	 * key.
	 */
	public ArrayList<ChallengeReward> getSuccess_task_list() {
		return success_task_list;
	}

	public void setSuccess_task_list(ArrayList<ChallengeReward> success_task_list) {
		this.success_task_list = success_task_list;
	}

}
