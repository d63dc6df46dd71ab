/*
 * Run-group notice message content for the Rong IM SDK, registered under the tag
 * RC_SP:RunGroupNotice. Its three fields travel two ways. The first is as UTF-8 JSON bytes, read
 * key by key by the byte[] constructor and written by encode through GsonTool. The second is
 * through a Parcel, read by the Parcel constructor (via CREATOR) and written by writeToParcel.
 */
package com.milelio.shanpao.ui.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.milelio.libs.utils.GsonTool;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 跑团公告
 *
 */
@MessageTag(value = "RC_SP:RunGroupNotice", flag = 3)
public class RCRunGroupNoticeMessage extends MessageContent{

	/**
	 * encode serialises the whole object with GsonTool, so these field names act as the JSON keys
	 * the byte[] constructor looks for.
	 */
	public String noticeId;
	public String noticeContent;
	public int  noticeTime;
	
	public static final Parcelable.Creator<RCRunGroupNoticeMessage> CREATOR = new Parcelable.Creator<RCRunGroupNoticeMessage>() {

		@Override
		public RCRunGroupNoticeMessage createFromParcel(Parcel source) {
			return new RCRunGroupNoticeMessage(source);
		}

		@Override
		public RCRunGroupNoticeMessage[] newArray(int size) {
			return new RCRunGroupNoticeMessage[size];
		}

	};

	/**
	 * 读取接口，目的是要从Parcel中构造一个实体类的静态函数。
	 */
	public RCRunGroupNoticeMessage(Parcel in) {

		// The read order (id, content, time) must match the write order in writeToParcel, or
		// values land in the wrong fields.
		this.noticeId = ParcelUtils.readFromParcel(in);
		this.noticeContent = ParcelUtils.readFromParcel(in);
		this.noticeTime = ParcelUtils.readIntFromParcel(in);
		
	}

	public RCRunGroupNoticeMessage() {

	}

	/**
	 * 构造函数
	 *
	 * @param data
	 *            消息内容
	 */
	public RCRunGroupNoticeMessage(byte[] data) {

		// Missing keys leave the defaults (null, null, 0). Any exception is swallowed, so fields
		// parsed before the failure keep their values: for example, a non-numeric noticeTime
		// leaves id and content set and time at 0.
		try {
			String jsonStr = new String(data, "UTF-8");
			JSONObject jsonObj = new JSONObject(jsonStr);

			if (jsonObj.has("noticeId")) {
				this.noticeId = jsonObj.getString("noticeId");
			}

			if (jsonObj.has("noticeContent")) {
				this.noticeContent = jsonObj.getString("noticeContent");
			}

			if (jsonObj.has("noticeTime")) {
				this.noticeTime = jsonObj.getInt("noticeTime");
			}

		} catch (Exception e) {
		}

	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 将类的数据写入外部提供的Parcel中
	 *
	 * @param dest
	 *           	对象被写入的Parcel
	 * @param i
	 *           	对象如何被写入的标志
	 */
	@Override
	public void writeToParcel(Parcel dest, int i) {

		ParcelUtils.writeToParcel(dest, noticeId);
		ParcelUtils.writeToParcel(dest, noticeContent);
		// noticeTime is written as an int, matching readIntFromParcel on the reading side.
		ParcelUtils.writeToParcel(dest, noticeTime);

	}

	/**
	 *将类的数据封装成JSON形式
	 */
	@Override
	public byte[] encode() {

		// Stays null, and null is returned, if UTF-8 encoding is reported unsupported.
		byte[] data = null;

		try {

			data = GsonTool.toString(this).getBytes("UTF-8");

		} catch (UnsupportedEncodingException e) {
		}

		return data;
	}

}
