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
 * Shared ride record: title, description, icon, page URL and run id.
 */
@MessageTag(value = "RC_SP:RideRecordMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RCRideRecordMsg extends MessageContent implements SPSerializable {

	public String kRecordTitle;
	public String kRecordDesc;
	public String kRecordIcon;
	public String kRecordUrl;
	public String kRunId;

	public RCRideRecordMsg() {
	}

	/**
	 * Missing keys leave fields at their defaults. A JSONException stops parsing and keeps the
	 * fields read so far.
	 */
	public RCRideRecordMsg(byte[] data) {
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			if (jsonObj.has("kRecordTitle")) {
				this.kRecordTitle = jsonObj.getString("kRecordTitle");
			}
			if (jsonObj.has("kRecordDesc")) {
				this.kRecordDesc = jsonObj.getString("kRecordDesc");
			}
			if (jsonObj.has("kRecordIcon")) {
				this.kRecordIcon = jsonObj.getString("kRecordIcon");
			}
			if (jsonObj.has("kRecordUrl")) {
				this.kRecordUrl = jsonObj.getString("kRecordUrl");
			}
			if (jsonObj.has("kRunId")) {
				this.kRunId = jsonObj.getString("kRunId");
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * The reads follow the write order in writeToParcel.
	 */
	public RCRideRecordMsg(Parcel in) {
		this.kRecordTitle = ParcelUtils.readFromParcel(in);
		this.kRecordDesc = ParcelUtils.readFromParcel(in);
		this.kRecordIcon = ParcelUtils.readFromParcel(in);
		this.kRecordUrl = ParcelUtils.readFromParcel(in);
		this.kRunId = ParcelUtils.readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest, kRecordTitle);
		ParcelUtils.writeToParcel(dest, kRecordDesc);
		ParcelUtils.writeToParcel(dest, kRecordIcon);
		ParcelUtils.writeToParcel(dest, kRecordUrl);
		ParcelUtils.writeToParcel(dest, kRunId);
	}

	public static final Creator<RCRideRecordMsg> CREATOR = new Creator<RCRideRecordMsg>() {

		@Override
		public RCRideRecordMsg createFromParcel(Parcel source) {
			return new RCRideRecordMsg(source);
		}

		@Override
		public RCRideRecordMsg[] newArray(int size) {
			return new RCRideRecordMsg[size];
		}

	};

	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("kRecordTitle", kRecordTitle);
			jsonObj.put("kRecordDesc", kRecordDesc);
			jsonObj.put("kRecordIcon", kRecordIcon);
			jsonObj.put("kRecordUrl", kRecordUrl);
			jsonObj.put("kRunId", kRunId);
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
