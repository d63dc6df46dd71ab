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
 * Shared challenge card: title, description, icon and the challenge id.
 */
@MessageTag(value = "RC_SP:ChallengeItemMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RCChallengeItemMessage extends MessageContent implements SPSerializable {

	public String kChallengeTitle;
	public String kChallengeDesc;
	public String kChallengeIcon;
	public int kChallengeId;

	public RCChallengeItemMessage() {
	}

	/**
	 * Missing keys leave fields at their defaults. A JSONException stops parsing and keeps the
	 * fields read so far.
	 */
	public RCChallengeItemMessage(byte[] data) {
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			if (jsonObj.has("kChallengeTitle")) {
				this.kChallengeTitle = jsonObj.getString("kChallengeTitle");
			}
			if (jsonObj.has("kChallengeDesc")) {
				this.kChallengeDesc = jsonObj.getString("kChallengeDesc");
			}
			if (jsonObj.has("kChallengeIcon")) {
				this.kChallengeIcon = jsonObj.getString("kChallengeIcon");
			}
			if (jsonObj.has("kChallengeId")) {
				this.kChallengeId = jsonObj.getInt("kChallengeId");
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * The reads follow the write order in writeToParcel.
	 */
	public RCChallengeItemMessage(Parcel in) {
		this.kChallengeTitle = ParcelUtils.readFromParcel(in);
		this.kChallengeDesc = ParcelUtils.readFromParcel(in);
		this.kChallengeIcon = ParcelUtils.readFromParcel(in);
		this.kChallengeId = ParcelUtils.readIntFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest, kChallengeTitle);
		ParcelUtils.writeToParcel(dest, kChallengeDesc);
		ParcelUtils.writeToParcel(dest, kChallengeIcon);
		ParcelUtils.writeToParcel(dest, kChallengeId);
	}

	public static final Creator<RCChallengeItemMessage> CREATOR = new Creator<RCChallengeItemMessage>() {

		@Override
		public RCChallengeItemMessage createFromParcel(Parcel source) {
			return new RCChallengeItemMessage(source);
		}

		@Override
		public RCChallengeItemMessage[] newArray(int size) {
			return new RCChallengeItemMessage[size];
		}

	};

	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("kChallengeTitle", kChallengeTitle);
			jsonObj.put("kChallengeDesc", kChallengeDesc);
			jsonObj.put("kChallengeIcon", kChallengeIcon);
			jsonObj.put("kChallengeId", kChallengeId);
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
