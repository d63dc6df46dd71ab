/*
 * Holds one page of the photo album response: count, page and perpage, plus a list of time groups,
 * each with its photos. parse fills it by hand with org.json and reads each field only when the
 * key is present and not null, so absent fields keep their defaults.
 */
package com.milelio.shanpao.ui.person.photo.bean;

import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.model.request.PhotoBean;
import com.milelio.shanpao.model.request.PhotoTimeVBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyPhotoBean implements SPSerializable {
	@SerializedName("count")
	public int count;
	@SerializedName("page")
	public int page;
	@SerializedName("perpage")
	public int perpage;
	@SerializedName("list")
	public List<PhotoTimeVBean> list;

	/**
	 * After logging, returns null if the text isn't valid JSON or any read fails, for example
	 * "count":"abc", because getInt throws on a non-numeric value.
	 */
	public static MyPhotoBean parse(String json) {
		MyPhotoBean mybean = new MyPhotoBean();
		List<PhotoTimeVBean> timeList = new ArrayList<PhotoTimeVBean>();

		try {
			JSONObject object = new JSONObject(json);
			if (object.has("count") && !object.isNull("count")) {
				mybean.count = object.getInt("count");
			}
			if (object.has("page") && !object.isNull("page")) {
				mybean.page = object.getInt("page");
			}
			if (object.has("perpage") && !object.isNull("perpage")) {
				mybean.perpage = object.getInt("perpage");

			}

			// Without a "list" key, the list field stays null rather than becoming an empty list.
			if (object.has("list") && !object.isNull("list")) {
				JSONArray jsonTimeArray = object.getJSONArray("list");
				// 解析相册列表
				for (int i = 0; i < jsonTimeArray.length(); i++) {
					PhotoTimeVBean timebean = new PhotoTimeVBean();
					JSONObject jsonTime = jsonTimeArray.getJSONObject(i); // "time"

					if (jsonTime.has("time") && !jsonTime.isNull("time")) {
						timebean.time = jsonTime.getInt("time");
					}

					// A group without "photolist" is still added, keeping PhotoTimeVBean's default
					// photoList.
					if (jsonTime.has("photolist") && !jsonTime.isNull("photolist")) {
						JSONArray jsonPhotoArray = jsonTime.getJSONArray("photolist");
						List<PhotoBean> photoList = new ArrayList<PhotoBean>();
						for (int j = 0; j < jsonPhotoArray.length(); j++) {
							PhotoBean photoimg = new PhotoBean();
							JSONObject jsonPhoto = jsonPhotoArray.getJSONObject(j);

							if (jsonPhoto.has("motion_photo_id") && !jsonPhoto.isNull("motion_photo_id")) {
								photoimg.motion_photo_id = jsonPhoto.getInt("motion_photo_id");
							}
							if (jsonPhoto.has("photo_src") && !jsonPhoto.isNull("photo_src")) {
								photoimg.photo_src = jsonPhoto.getString("photo_src");
							}
							if (jsonPhoto.has("photo_id") && !jsonPhoto.isNull("photo_id")) {
								photoimg.photo_id = jsonPhoto.getInt("photo_id");
							}

							// A photo object missing every key is still added, keeping PhotoBean's
							// defaults.
							photoList.add(photoimg);
						}
						timebean.photoList = photoList;
					}

					timeList.add(timebean);

				}
				mybean.list = timeList;
			}

			return mybean;
		} catch (Exception e) {
			SLog.e(e);
			return null;
		}
	}

}
