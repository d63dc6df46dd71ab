/*
 * Custom Rong IM message content that carries a run-group activity's id, name, intro and poster
 * URL. Incoming bytes are parsed as UTF-8 JSON by the byte[] constructor, and encode turns the
 * object back into JSON bytes through GsonUtils. The Parcel constructor and writeToParcel move the
 * same four strings across processes and must stay in step.
 */
package com.milelio.shanpao.ui.im.model;

import android.os.Parcel;

import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.contract.SPSerializable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Custom IM message.
 */
@MessageTag(value = "RC_SP:RunGroupActivity", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RCRunGroupActivityMessage extends MessageContent implements SPSerializable {

	/**
	 * Unique ID of the activity
	 */
	public String activityId;
	/**
	 * Name of the activity
	 */
	public String activityName;
	/**
	 * Introduction to the activity
	 */
	public String activityIntro;
	/**
	 * URL of the activity poster
	 */
	public String activityPosterUrl;

	/**
	 * Each key is optional, and a missing key leaves its field null. Any exception, such as
	 * malformed JSON, is swallowed, so fields read before the failure keep their values and the
	 * rest stay null.
	 */
	public RCRunGroupActivityMessage(byte[] data) {
		try {
			String jsonStr = new String(data, "UTF-8");
			JSONObject jsonObj = new JSONObject(jsonStr);
			if (jsonObj.has("activityId")) {
				this.activityId = jsonObj.getString("activityId");
			}
			if (jsonObj.has("activityName")) {
				this.activityName = jsonObj.getString("activityName");
			}
			if (jsonObj.has("activityIntro")) {
				this.activityIntro = jsonObj.getString("activityIntro");
			}
			if (jsonObj.has("activityPosterUrl")) {
				this.activityPosterUrl = jsonObj.getString("activityPosterUrl");
			}
		} catch (Exception e) {
		}
	}

	@Override
	public byte[] encode() {
		try {
			// For a round trip, the JSON that GsonUtils produces must use the four keys that the
			// byte[] constructor looks for.
			return GsonUtils.toString(this).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The write order here (id, name, intro, poster URL) must match the read order in the
		// Parcel constructor, or the fields come back shifted.
		ParcelUtils.writeToParcel(dest, activityId);
		ParcelUtils.writeToParcel(dest, activityName);
		ParcelUtils.writeToParcel(dest, activityIntro);
		ParcelUtils.writeToParcel(dest, activityPosterUrl);
	}

	public RCRunGroupActivityMessage(Parcel in) {

		activityId = ParcelUtils.readFromParcel(in);
		activityName = ParcelUtils.readFromParcel(in);
		activityIntro = ParcelUtils.readFromParcel(in);
		activityPosterUrl = ParcelUtils.readFromParcel(in);
	}

	/**
	 * Android uses this to rebuild the message from a Parcel through the Parcel constructor, and
	 * to allocate typed arrays.
	 */
	public static final Creator<RCRunGroupActivityMessage> CREATOR = new Creator<RCRunGroupActivityMessage>() {

		@Override
		public RCRunGroupActivityMessage createFromParcel(Parcel source) {
			return new RCRunGroupActivityMessage(source);
		}

		@Override
		public RCRunGroupActivityMessage[] newArray(int size) {
			return new RCRunGroupActivityMessage[size];
		}
	};
}
