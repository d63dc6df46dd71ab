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
 * Shared photo: the picture address.
 */
@MessageTag(value = "RC_SP:PhotoMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RCPhotoMessage extends MessageContent implements SPSerializable {

	public String kPhotoSrc;

	public RCPhotoMessage() {
	}

	/**
	 * Missing keys leave fields at their defaults. A JSONException stops parsing and keeps the
	 * fields read so far.
	 */
	public RCPhotoMessage(byte[] data) {
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			if (jsonObj.has("kPhotoSrc")) {
				this.kPhotoSrc = jsonObj.getString("kPhotoSrc");
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * The reads follow the write order in writeToParcel.
	 */
	public RCPhotoMessage(Parcel in) {
		this.kPhotoSrc = ParcelUtils.readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest, kPhotoSrc);
	}

	public static final Creator<RCPhotoMessage> CREATOR = new Creator<RCPhotoMessage>() {

		@Override
		public RCPhotoMessage createFromParcel(Parcel source) {
			return new RCPhotoMessage(source);
		}

		@Override
		public RCPhotoMessage[] newArray(int size) {
			return new RCPhotoMessage[size];
		}

	};

	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("kPhotoSrc", kPhotoSrc);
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
