/*
 * Holds the detail of one recorded run, with the activity and user data sent along with it, and
 * builds itself from a JSON string through the static parse method. parse reads each top-level key
 * into the matching field through its setter. It then turns the path, photos and kms arrays into
 * lists of RunPaths, Photo and Kilometer objects. Fields whose keys are absent or null keep Java
 * defaults, so numbers stay 0 and strings and lists stay null. Any exception during parsing
 * discards the partly filled object and parse returns null, so callers must check for null before
 * reading fields.
 */
package com.milelio.shanpao.ui.run.bean.response;

import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.Photo;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain mutable holder with no validation: setters accept any value, including negative amounts or
 * a null list, and nothing keeps related fields consistent with each other.
 */
public class IndoorDetailResponse {
	private int donate_price;// 捐赠金额
	private int exchange_price;// 兑换金额
	private int user_id;
	private int uicon_id;
	private int motion_id;
	private int item_id;
	private String user_icon;
	private String user_name;
	private String title;
	private int ranking;// 活动当前排名
	private int join_num; // 参与人数
	private int grand_total_money;// 活动奖金
	private int surplus_money;// 剩余奖金
	private int valid_distance;// 完成里程
	/**
	 * Per-kilometre entries, filled only from the JSON kms array; stays null when that key is
	 * absent or JSON null.
	 */
	private List<Kilometer> kms;
	private int time_use;
	private int run_mileage;
	private int use_calorie;
	private int earning_money;
	private int donate_money;
	/**
	 * Both timestamps are read with getLong rather than getInt, so values past the int range are
	 * kept intact.
	 */
	private long start_time;
	private long finish_time;
	/**
	 * Speeds and altitude are read with getDouble, so fractional values survive and integer JSON
	 * numbers are widened.
	 */
	private double fastest_speed;
	private double average_speed;
	private double slowest_speed;
	private double altitude;
	private int praise_num;
	private int steps_number;
	/**
	 * Declared as ArrayList rather than List, so setPath only accepts an ArrayList.
	 */
	private ArrayList<RunPaths> path;// 运动路线
	private List<Photo> photos;// 运动包含的图片
	private int is_praise;// 用户是否已经点赞数据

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
	 * Returns the stored list itself, so changes made through it change this response.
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

	/**
	 * Returns the stored list itself, not a copy; it is null unless parse saw a photos array or
	 * setPhotos was called.
	 */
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
	 * Returns a new response built from json, or null when json is not a valid JSON object or any
	 * present value has the wrong type. Example: {"user_id":5,"ranking":"x"} sets user_id to 5,
	 * then getInt on "x" throws, so the whole result is null rather than a half-filled object.
	 */
	public static IndoorDetailResponse parse(String json) {
		IndoorDetailResponse response = new IndoorDetailResponse();
		// The three lists are created up front but attached to the response only when their key
		// exists; a present but empty array still yields an empty, non-null list.
		ArrayList<RunPaths> paths = new ArrayList<RunPaths>();
		ArrayList<Kilometer> kmArrayList = new ArrayList<Kilometer>();
		ArrayList<Photo> photos = new ArrayList<Photo>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Every scalar uses the same guard: has() together with !isNull() skips absent keys
			// and explicit JSON null, leaving the field's default instead of throwing.
			if (jsonObject.has("user_id")
					&& !jsonObject.isNull("user_id")) {
				response.setUser_id(jsonObject.getInt("user_id"));
			}
			if (jsonObject.has("uicon_id")
					&& !jsonObject.isNull("uicon_id")) {
				response.setUicon_id(jsonObject.getInt("uicon_id"));
			}
			if (jsonObject.has("user_icon")
					&& !jsonObject.isNull("user_icon")) {
				response.setUser_icon(jsonObject.getString("user_icon"));
			}
			if (jsonObject.has("user_name")
					&& !jsonObject.isNull("user_name")) {
				response.setUser_name(jsonObject.getString("user_name"));
			}
			if (jsonObject.has("title")
					&& !jsonObject.isNull("title")) {
				response.setTitle(jsonObject.getString("title"));
			}
			if (jsonObject.has("ranking")
					&& !jsonObject.isNull("ranking")) {
				response.setRanking(jsonObject.getInt("ranking"));
			}
			if (jsonObject.has("join_num")
					&& !jsonObject.isNull("join_num")) {
				response.setJoin_num(jsonObject.getInt("join_num"));
			}
			if (jsonObject.has("grand_total_money")
					&& !jsonObject.isNull("grand_total_money")) {
				response.setGrand_total_money(jsonObject.getInt("grand_total_money"));
			}
			if (jsonObject.has("surplus_money")
					&& !jsonObject.isNull("surplus_money")) {
				response.setSurplus_money(jsonObject.getInt("surplus_money"));
			}
			if (jsonObject.has("valid_distance")
					&& !jsonObject.isNull("valid_distance")) {
				response.setValid_distance(jsonObject.getInt("valid_distance"));
			}
			if (jsonObject.has("kms")
					&& !jsonObject.isNull("kms")) {
			}
			if (jsonObject.has("time_use")
					&& !jsonObject.isNull("time_use")) {
				response.setTime_use(jsonObject.getInt("time_use"));
			}
			if (jsonObject.has("run_mileage")
					&& !jsonObject.isNull("run_mileage")) {
				response.setRun_mileage(jsonObject.getInt("run_mileage"));
			}
			if (jsonObject.has("use_calorie")
					&& !jsonObject.isNull("use_calorie")) {
				response.setUse_calorie(jsonObject.getInt("use_calorie"));
			}
			if (jsonObject.has("earning_money")
					&& !jsonObject.isNull("earning_money")) {
				response.setEarning_money(jsonObject.getInt("earning_money"));
			}
			if (jsonObject.has("donate_money")
					&& !jsonObject.isNull("donate_money")) {
				response.setDonate_money(jsonObject.getInt("donate_money"));
			}
			if (jsonObject.has("motion_id")
					&& !jsonObject.isNull("motion_id")) {
				response.setMotion_id(jsonObject.getInt("motion_id"));
			}
			if (jsonObject.has("item_id")
					&& !jsonObject.isNull("item_id")) {
				response.setItem_id(jsonObject.getInt("item_id"));
			}
			// Timestamps use getLong while the other whole-number fields use getInt, which cannot
			// hold values beyond the int range.
			if (jsonObject.has("start_time")
					&& !jsonObject.isNull("start_time")) {
				response.setStart_time(jsonObject.getLong("start_time"));
			}
			if (jsonObject.has("finish_time")
					&& !jsonObject.isNull("finish_time")) {
				response.setFinish_time(jsonObject.getLong("finish_time"));
			}
			if (jsonObject.has("fastest_speed")
					&& !jsonObject.isNull("fastest_speed")) {
				response.setFastest_speed(jsonObject.getDouble("fastest_speed"));
			}
			if (jsonObject.has("average_speed")
					&& !jsonObject.isNull("average_speed")) {
				response.setAverage_speed(jsonObject.getDouble("average_speed"));
			}
			if (jsonObject.has("slowest_speed")
					&& !jsonObject.isNull("slowest_speed")) {
				response.setSlowest_speed(jsonObject.getDouble("slowest_speed"));
			}
			if (jsonObject.has("altitude")
					&& !jsonObject.isNull("altitude")) {
				response.setAltitude(jsonObject.getDouble("altitude"));
			}
			if (jsonObject.has("donate_price")
					&& !jsonObject.isNull("donate_price")) {
				response.setDonate_price(jsonObject.getInt("donate_price"));
			}
			if (jsonObject.has("exchange_price")
					&& !jsonObject.isNull("exchange_price")) {
				response.setExchange_price(jsonObject.getInt("exchange_price"));
			}
			if (jsonObject.has("praise_num")
					&& !jsonObject.isNull("praise_num")) {
				response.setPraise_num(jsonObject.getInt("praise_num"));
			}
			if (jsonObject.has("is_praise")
					&& !jsonObject.isNull("is_praise")) {
				response.setIs_praise(jsonObject.getInt("is_praise"));
			}

			// Each path element must be a JSON object; a number or string there makes
			// getJSONObject throw, and parse returns null. Example: path [{"lat":1.5,"lon":2.0}]
			// gives one RunPaths with lat 1.5 and lon 2.0, while time, a, s and run_id are never
			// set on it.
			if (jsonObject.has("path") && !jsonObject.isNull("path")) {
				JSONArray pathArray = jsonObject.getJSONArray("path");
				for (int i = 0; i < pathArray.length(); i++) {
					RunPaths path = new RunPaths();
					JSONObject pathObject = pathArray.getJSONObject(i);
					if (pathObject.has("time")
							&& !pathObject.isNull("time")) {
						path.setTime(pathObject.getLong("time"));
					}
					if (pathObject.has("lat")
							&& !pathObject.isNull("lat")) {
						path.setLat(pathObject.getDouble("lat"));
					}
					if (pathObject.has("lon")
							&& !pathObject.isNull("lon")) {
						path.setLon(pathObject.getDouble("lon"));
					}
					if (pathObject.has("a") && !pathObject.isNull("a")) {
						path.setA(pathObject.getInt("a"));
					}
					if (pathObject.has("s") && !pathObject.isNull("s")) {
						path.setS(pathObject.getInt("s"));
					}
					if (pathObject.has("run_id")
							&& !pathObject.isNull("run_id")) {
						path.setRun_id(pathObject.getString("run_id"));
					}
					// Entries are appended in array order, so the list order matches the JSON
					// order.
					paths.add(path);
				}
				response.setPath(paths);
			}
			// Photos follow the same pattern as path: one Photo per array element, each key set
			// only when present and non-null.
			if (jsonObject.has("photos") && !jsonObject.isNull("photos")) {
				JSONArray photoArray = jsonObject.getJSONArray("photos");
				for (int i = 0; i < photoArray.length(); i++) {
					Photo photo = new Photo();
					JSONObject photoObject = photoArray.getJSONObject(i);
					if (photoObject.has("lon")
							&& !photoObject.isNull("lon")) {
						photo.setLon(photoObject.getDouble("lon"));
					}
					if (photoObject.has("lat")
							&& !photoObject.isNull("lat")) {
						photo.setLat(photoObject.getDouble("lat"));
					}
					if (photoObject.has("time")
							&& !photoObject.isNull("time")) {
						// Photo time is read with getInt, unlike path time, which uses getLong.
						photo.setTime(photoObject.getInt("time"));
					}
					if (photoObject.has("photo_id")
							&& !photoObject.isNull("photo_id")) {
						photo.setPhoto_id(photoObject.getInt("photo_id"));
					}
					if (photoObject.has("photo_src")
							&& !photoObject.isNull("photo_src")) {
						photo.setPhoto_src(photoObject.getString("photo_src"));
					}
					photos.add(photo);
				}
				response.setPhotos(photos);
			}
			// Kilometer entries are built last; the local names path and pathObject here hold a
			// Kilometer and its JSON object, with km read as an int and t and d as doubles.
			if (jsonObject.has("kms") && !jsonObject.isNull("kms")) {
				JSONArray kmArray = jsonObject.getJSONArray("kms");
				for (int i = 0; i < kmArray.length(); i++) {
					Kilometer path = new Kilometer();
					JSONObject pathObject = kmArray.getJSONObject(i);
					if (pathObject.has("run_id")
							&& !pathObject.isNull("run_id")) {
						path.setRun_id(pathObject.getString("run_id"));
					}
					if (pathObject.has("km") && !pathObject.isNull("km")) {
						path.setKm(pathObject.getInt("km"));
					}
					if (pathObject.has("t") && !pathObject.isNull("t")) {
						path.setT(pathObject.getDouble("t"));
					}
					if (pathObject.has("d") && !pathObject.isNull("d")) {
						path.setD(pathObject.getDouble("d"));
					}
					if (pathObject.has("lat")
							&& !pathObject.isNull("lat")) {
						path.setLat(pathObject.getDouble("lat"));
					}
					if (pathObject.has("lon")
							&& !pathObject.isNull("lon")) {
						path.setLon(pathObject.getDouble("lon"));
					}
					kmArrayList.add(path);
				}
				response.setKms(kmArrayList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		// Returns either the fully parsed response or null, never an object left half-filled by a
		// failed parse.
		return response;
	}

	public List<Kilometer> getKms() {
		return kms;
	}

	/**
	 * parse calls this once, with the list built from the kms array; the list is stored as given.
	 */
	public void setKms(List<Kilometer> kms) {
		this.kms = kms;
	}

}
