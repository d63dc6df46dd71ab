/*
 * Persisted, counted IM message for sharing an article-like item with a title, description, icon
 * and URL. The byte[] constructor decodes UTF-8 JSON with four optional keys, and encode writes
 * the same keys, so the two round-trip. The Parcel constructor and writeToParcel move the four
 * strings in one shared order.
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

@MessageTag(value = "RC_SP:ZiXunMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RCShareZXMessage extends MessageContent implements SPSerializable {

	public String kZiXunTitle;
	public String kZiXunDesc;
	public String kZiXunIcon;
	public String kZiXunUrl;

	public RCShareZXMessage() {
	}

	/**
	 * If UTF-8 decoding fails, jsonStr stays null. Missing keys leave their fields null, and a
	 * JSONException is swallowed, keeping any fields already read.
	 */
	public RCShareZXMessage(byte[] data) {

		String jsonStr = null;

		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			if (jsonObj.has("kZiXunTitle")) {
				this.kZiXunTitle = jsonObj.getString("kZiXunTitle");
			}
			if (jsonObj.has("kZiXunDesc")) {
				this.kZiXunDesc = jsonObj.getString("kZiXunDesc");
			}
			if (jsonObj.has("kZiXunIcon")) {
				this.kZiXunIcon = jsonObj.getString("kZiXunIcon");
			}
			if (jsonObj.has("kZiXunUrl")) {
				this.kZiXunUrl = jsonObj.getString("kZiXunUrl");
			}
		} catch (JSONException e) {

		}
	}

	/**
	 * The read order (title, desc, icon, URL) must match writeToParcel exactly.
	 */
	public RCShareZXMessage(Parcel in) {
		this.kZiXunTitle = ParcelUtils.readFromParcel(in);
		this.kZiXunDesc = ParcelUtils.readFromParcel(in);
		this.kZiXunIcon = ParcelUtils.readFromParcel(in);
		this.kZiXunUrl = ParcelUtils.readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest, kZiXunTitle);
		ParcelUtils.writeToParcel(dest, kZiXunDesc);
		ParcelUtils.writeToParcel(dest, kZiXunIcon);
		ParcelUtils.writeToParcel(dest, kZiXunUrl);
	}

	public static final Creator<RCShareZXMessage> CREATOR = new Creator<RCShareZXMessage>() {

		@Override
		public RCShareZXMessage createFromParcel(Parcel source) {
			return new RCShareZXMessage(source);
		}

		@Override
		public RCShareZXMessage[] newArray(int size) {
			return new RCShareZXMessage[size];
		}

	};

	/**
	 * Null fields are omitted from the JSON because Android's put removes the key for null. Put
	 * errors are logged and the partial object is still encoded.
	 */
	@Override
	public byte[] encode() {

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("kZiXunTitle", kZiXunTitle);
			jsonObj.put("kZiXunDesc", kZiXunDesc);
			jsonObj.put("kZiXunIcon", kZiXunIcon);
			jsonObj.put("kZiXunUrl", kZiXunUrl);
		} catch (JSONException e) {
			SLog.e(e);
		}

		try {
			// The method returns null only when UTF-8 encoding is unsupported, after logging the
			// error.
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			SLog.e(e);
		}
		return null;
	}

}
