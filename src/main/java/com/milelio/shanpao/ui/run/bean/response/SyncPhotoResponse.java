/*
 * Parses a JSON reply about synced photos into a SyncPhotoResponse holding type, main_id and a
 * list of MotionPhoto built from the photo_ids array. Keys that are absent or JSON null leave
 * defaults, and any exception makes parse return null.
 */
package com.milelio.shanpao.ui.run.bean.response;

import com.milelio.shanpao.db.SqlManage.Model.MotionPhoto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncPhotoResponse {

	private int type;

	private int main_id;

	private List<MotionPhoto> photo_ids;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMain_id() {
		return main_id;
	}

	public void setMain_id(int main_id) {
		this.main_id = main_id;
	}

	public List<MotionPhoto> getPhoto_ids() {
		return photo_ids;
	}

	public void setPhoto_ids(List<MotionPhoto> photo_ids) {
		this.photo_ids = photo_ids;
	}

	/**
	 * Builds a response from the JSON object in str; a key that is present but null is skipped so
	 * getInt and getJSONArray do not throw on it.
	 */
	public static SyncPhotoResponse parse(String str) {
		SyncPhotoResponse response = new SyncPhotoResponse();

		List<MotionPhoto> photos = new ArrayList<MotionPhoto>();
		try {
			JSONObject object = new JSONObject(str);

			if (object.has("type") && !object.isNull("type")) {
				response.setType(object.getInt("type"));
			}
			if (object.has("main_id") && !object.isNull("main_id")) {
				response.setMain_id(object.getInt("main_id"));
			}
			// photo_ids stays null when the key is absent; an empty array gives an empty list.
			// Each element must be a JSON object, otherwise the whole parse returns null.
			if (object.has("photo_ids") && !object.isNull("photo_ids")) {
				JSONArray array = object.getJSONArray("photo_ids");
				List<MotionPhoto> photo_ids = new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					MotionPhoto mp = new MotionPhoto();
					JSONObject photo_id_child = array.getJSONObject(i);
					// time is read with getLong, lat and lon with getDouble, photo_id with getInt
					// and photo_src with getString.
					if (photo_id_child.has("time") && !photo_id_child.isNull("time")) {
						mp.setTime(photo_id_child.getLong("time"));
					}
					if (photo_id_child.has("lon") && !photo_id_child.isNull("lon")) {
						mp.setLon(photo_id_child.getDouble("lon"));
					}
					if (photo_id_child.has("lat") && !photo_id_child.isNull("lat")) {
						mp.setLat(photo_id_child.getDouble("lat"));
					}
					
					if (photo_id_child.has("photo_id") && !photo_id_child.isNull("photo_id")) {
						mp.setPhoto_id(photo_id_child.getInt("photo_id"));
					}
					if (photo_id_child.has("photo_src") && !photo_id_child.isNull("photo_src")) {
						mp.setPhoto_src(photo_id_child.getString("photo_src"));
					}
					// Every element is added even if it has none of the keys, so the list matches
					// the array's length and order.
					photo_ids.add(mp);
				}
				response.setPhoto_ids(photo_ids);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
