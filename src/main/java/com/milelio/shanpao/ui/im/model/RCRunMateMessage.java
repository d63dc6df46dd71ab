package com.milelio.shanpao.ui.im.model;

import android.os.Parcel;

import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.contract.SPSerializable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group member's current location while running together; not stored or counted.
 */
@MessageTag(value = "RC_SP:RunMateMsg", flag = MessageTag.NONE)
public class RCRunMateMessage extends MessageContent implements SPSerializable {

	public double user_lat;
	public double user_lon;

	public RCRunMateMessage() {
	}

	public RCRunMateMessage(double latitude, double longitude) {
		this.user_lat = latitude;
		this.user_lon = longitude;
	}

	/**
	 * Missing keys leave fields at their defaults. A JSONException stops parsing and keeps the
	 * fields read so far.
	 */
	public RCRunMateMessage(byte[] data) {
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			if (jsonObj.has("user_lat")) {
				this.user_lat = jsonObj.getDouble("user_lat");
			}
			if (jsonObj.has("user_lon")) {
				this.user_lon = jsonObj.getDouble("user_lon");
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * The reads follow the write order in writeToParcel.
	 */
	public RCRunMateMessage(Parcel in) {
		this.user_lat = ParcelUtils.readDoubleFromParcel(in);
		this.user_lon = ParcelUtils.readDoubleFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest, user_lat);
		ParcelUtils.writeToParcel(dest, user_lon);
	}

	public static final Creator<RCRunMateMessage> CREATOR = new Creator<RCRunMateMessage>() {

		@Override
		public RCRunMateMessage createFromParcel(Parcel source) {
			return new RCRunMateMessage(source);
		}

		@Override
		public RCRunMateMessage[] newArray(int size) {
			return new RCRunMateMessage[size];
		}

	};

	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("user_lat", user_lat);
			jsonObj.put("user_lon", user_lon);
		} catch (JSONException e) {
			SLog.e(e);
		}
		try {
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			SLog.e(e);
		}
		return null;
	}

}
