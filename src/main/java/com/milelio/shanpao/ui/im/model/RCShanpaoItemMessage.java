/*
 * Persisted, counted IM message describing a shared item: an ad id, an item id, and a title,
 * description, icon and URL. The byte[] constructor reads UTF-8 JSON with optional keys, and
 * encode writes the same six keys. The Parcel pair writes the two ints first and then the four
 * strings, in a fixed order that both sides must share.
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

@MessageTag(value = "RC_SP:ShanpaoItemMessage", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RCShanpaoItemMessage extends MessageContent implements SPSerializable {

	/**
	 * Both int ids default to 0 when missing from the JSON.
	 */
	public int kShanpaoAdId;
	public int kShanpaoId;
	public String kShanpaoDesc;
	public String kShanpaoIcon;
	public String kShanpaoTitle;
	public String kShanpaoUrl;

	public RCShanpaoItemMessage() {
	}

	/**
	 * If decoding fails, jsonStr remains null before parsing. Absent keys leave ints at 0 and
	 * strings null, and a JSONException is swallowed, so fields read before it stay set.
	 */
	public RCShanpaoItemMessage(byte[] data) {

		String jsonStr = null;

		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			if (jsonObj.has("kShanpaoAdId")) {
				this.kShanpaoAdId = jsonObj.getInt("kShanpaoAdId");
			}
			if (jsonObj.has("kShanpaoId")) {
				this.kShanpaoId = jsonObj.getInt("kShanpaoId");
			}
			if (jsonObj.has("kShanpaoTitle")) {
				this.kShanpaoTitle = jsonObj.getString("kShanpaoTitle");
			}
			if (jsonObj.has("kShanpaoDesc")) {
				this.kShanpaoDesc = jsonObj.getString("kShanpaoDesc");
			}
			if (jsonObj.has("kShanpaoIcon")) {
				this.kShanpaoIcon = jsonObj.getString("kShanpaoIcon");
			}
			if (jsonObj.has("kShanpaoUrl")) {
				this.kShanpaoUrl = jsonObj.getString("kShanpaoUrl");
			}
		} catch (JSONException e) {

		}
	}

	/**
	 * This order (ad id, item id, desc, icon, title, URL) differs from the JSON key order. Only
	 * the Parcel order has to match writeToParcel.
	 */
	public RCShanpaoItemMessage(Parcel in) {
		this.kShanpaoAdId = ParcelUtils.readIntFromParcel(in);
		this.kShanpaoId = ParcelUtils.readIntFromParcel(in);
		this.kShanpaoDesc = ParcelUtils.readFromParcel(in);
		this.kShanpaoIcon = ParcelUtils.readFromParcel(in);
		this.kShanpaoTitle = ParcelUtils.readFromParcel(in);
		this.kShanpaoUrl = ParcelUtils.readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The two int overloads come first, matched by the two readIntFromParcel calls.
		ParcelUtils.writeToParcel(dest, kShanpaoAdId);
		ParcelUtils.writeToParcel(dest, kShanpaoId);
		ParcelUtils.writeToParcel(dest, kShanpaoDesc);
		ParcelUtils.writeToParcel(dest, kShanpaoIcon);
		ParcelUtils.writeToParcel(dest, kShanpaoTitle);
		ParcelUtils.writeToParcel(dest, kShanpaoUrl);

	}

	public static final Creator<RCShanpaoItemMessage> CREATOR = new Creator<RCShanpaoItemMessage>() {

		@Override
		public RCShanpaoItemMessage createFromParcel(Parcel source) {
			return new RCShanpaoItemMessage(source);
		}

		@Override
		public RCShanpaoItemMessage[] newArray(int size) {
			return new RCShanpaoItemMessage[size];
		}

	};

	/**
	 * Null strings drop their keys on Android's JSONObject, and decoding then leaves them null. A
	 * put failure is logged and the partial object is still returned as bytes.
	 */
	@Override
	public byte[] encode() {

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("kShanpaoAdId", kShanpaoAdId);
			jsonObj.put("kShanpaoId", kShanpaoId);
			jsonObj.put("kShanpaoTitle", kShanpaoTitle);
			jsonObj.put("kShanpaoDesc", kShanpaoDesc);
			jsonObj.put("kShanpaoIcon", kShanpaoIcon);
			jsonObj.put("kShanpaoUrl", kShanpaoUrl);
		} catch (JSONException e) {
			SLog.e(e);
		}

		try {
			// The method returns null only if UTF-8 encoding is unsupported.
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			SLog.e(e);
		}
		return null;
	}

	/**
	 * Only title, description and icon have getters. The ids and URL are read as public fields.
	 */
	public String getkShanpaoTitle() {
		return kShanpaoTitle;
	}

	public String getkShanpaoDesc() {
		return kShanpaoDesc;
	}

	public String getkShanpaoIcon() {
		return kShanpaoIcon;
	}
}
