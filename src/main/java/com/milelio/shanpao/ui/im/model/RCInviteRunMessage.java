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
 * Invitation to run together: a text and a JSON extra (a YuePaoBean).
 */
@MessageTag(value = "RC_SP:InviteRunMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RCInviteRunMessage extends MessageContent implements SPSerializable {

	public String content;
	public String extra;

	public RCInviteRunMessage() {
	}

	/**
	 * Missing keys leave fields at their defaults. A JSONException stops parsing and keeps the
	 * fields read so far.
	 */
	public RCInviteRunMessage(byte[] data) {
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			if (jsonObj.has("content")) {
				this.content = jsonObj.getString("content");
			}
			if (jsonObj.has("extra")) {
				this.extra = jsonObj.getString("extra");
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * The reads follow the write order in writeToParcel.
	 */
	public RCInviteRunMessage(Parcel in) {
		this.content = ParcelUtils.readFromParcel(in);
		this.extra = ParcelUtils.readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest, content);
		ParcelUtils.writeToParcel(dest, extra);
	}

	public static final Creator<RCInviteRunMessage> CREATOR = new Creator<RCInviteRunMessage>() {

		@Override
		public RCInviteRunMessage createFromParcel(Parcel source) {
			return new RCInviteRunMessage(source);
		}

		@Override
		public RCInviteRunMessage[] newArray(int size) {
			return new RCInviteRunMessage[size];
		}

	};

	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("content", content);
			jsonObj.put("extra", extra);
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
