/*
 * Persisted, counted IM message that shares a run record: description, icon, title, URL, run id
 * and a friend uid. The byte[] constructor decodes UTF-8 JSON, and encode builds JSON with the
 * same six keys, so the two round-trip. The Parcel constructor reads five strings and then one
 * int, in exactly the order writeToParcel writes them.
 */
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

@MessageTag(value = "RC_SP:RunRecordMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RCRunResultMessage extends MessageContent implements SPSerializable {

	public String kRecordDesc; // 描述
	public String kRecordIcon; // icon
	public String kRecordTitle; // 标题
	public String kRecordUrl;
	public String kRunId; // 跑步id
	/**
	 * Defaults to 0 when the JSON lacks the key or the object is built with the no-arg
	 * constructor.
	 */
	public int kFriendUid;

	public RCRunResultMessage() {
	}

	/**
	 * If UTF-8 decoding fails, jsonStr stays null and the JSONObject below is built from it. Every
	 * key is optional: absent strings stay null and kFriendUid stays 0. A JSONException, for
	 * example on a kFriendUid value that can't be read as an int, is swallowed and keeps the
	 * fields set before it.
	 */
	public RCRunResultMessage(byte[] data) {

		String jsonStr = null;

		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			if (jsonObj.has("kRecordDesc")) {
				this.kRecordDesc = jsonObj.getString("kRecordDesc");
			}
			if (jsonObj.has("kRecordIcon")) {
				this.kRecordIcon = jsonObj.getString("kRecordIcon");
			}
			if (jsonObj.has("kRecordTitle")) {
				this.kRecordTitle = jsonObj.getString("kRecordTitle");
			}
			if (jsonObj.has("kRecordUrl")) {
				this.kRecordUrl = jsonObj.getString("kRecordUrl");
			}
			if (jsonObj.has("kRunId")) {
				this.kRunId = jsonObj.getString("kRunId");
			}
			if (jsonObj.has("kFriendUid")) {
				this.kFriendUid = jsonObj.getInt("kFriendUid");
			}
		} catch (JSONException e) {

		}
	}

	/**
	 * The field order must mirror writeToParcel: desc, icon, title, URL, run id, then the int uid
	 * read with the int variant.
	 */
	public RCRunResultMessage(Parcel in) {
		this.kRecordDesc = ParcelUtils.readFromParcel(in);
		this.kRecordIcon = ParcelUtils.readFromParcel(in);
		this.kRecordTitle = ParcelUtils.readFromParcel(in);
		this.kRecordUrl = ParcelUtils.readFromParcel(in);
		this.kRunId = ParcelUtils.readFromParcel(in);
		this.kFriendUid = ParcelUtils.readIntFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest, kRecordDesc);
		ParcelUtils.writeToParcel(dest, kRecordIcon);
		ParcelUtils.writeToParcel(dest, kRecordTitle);
		ParcelUtils.writeToParcel(dest, kRecordUrl);
		ParcelUtils.writeToParcel(dest, kRunId);
		// The int overload is used here, matched by readIntFromParcel as the last read.
		ParcelUtils.writeToParcel(dest, kFriendUid);

	}

	public static final Creator<RCRunResultMessage> CREATOR = new Creator<RCRunResultMessage>() {

		@Override
		public RCRunResultMessage createFromParcel(Parcel source) {
			return new RCRunResultMessage(source);
		}

		@Override
		public RCRunResultMessage[] newArray(int size) {
			return new RCRunResultMessage[size];
		}

	};

	/**
	 * On Android, putting a null string drops the key, so null fields are left out of the JSON and
	 * decode back to null. If a put throws, the error is logged, the remaining keys are skipped,
	 * and the partial object is still encoded.
	 */
	@Override
	public byte[] encode() {

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("kRecordTitle", kRecordTitle);
			jsonObj.put("kRecordDesc", kRecordDesc);
			jsonObj.put("kRecordIcon", kRecordIcon);
			jsonObj.put("kRecordUrl", kRecordUrl);
			jsonObj.put("kRunId", kRunId);
			jsonObj.put("kFriendUid", new Integer(kFriendUid));
		} catch (JSONException e) {
			SLog.e(e);
		}

		try {
			// The method falls through to return null only when UTF-8 encoding is unavailable, and
			// logs the error.
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			SLog.e(e);
		}
		return null;
	}

}
