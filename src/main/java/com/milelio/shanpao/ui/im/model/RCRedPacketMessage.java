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
 * Cash red packet sent in a chat: who sent it, its id/code/type, counts, amount (fen) and note.
 */
@MessageTag(value = "RC_SP:RedPacketMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RCRedPacketMessage extends MessageContent implements SPSerializable {

	private int redPacketId;
	private String redTradeNum;
	private int redPacketType;
	private String redPacketCode;
	private int senderUserId;
	private int senderAvatarId;
	private String senderAvatarUrl;
	private String senderNickName;
	private int totalCount;
	private int remainCount;
	private long amount;
	private double miles;
	private long createTime;
	private String message;
	private int redPacketFlowType;
	private boolean showOff;

	public RCRedPacketMessage() {
	}

	/**
	 * Missing keys leave fields at their defaults. A JSONException stops parsing and keeps the
	 * fields read so far.
	 */
	public RCRedPacketMessage(byte[] data) {
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			if (jsonObj.has("redPacketId")) {
				this.redPacketId = jsonObj.getInt("redPacketId");
			}
			if (jsonObj.has("redTradeNum")) {
				this.redTradeNum = jsonObj.getString("redTradeNum");
			}
			if (jsonObj.has("redPacketType")) {
				this.redPacketType = jsonObj.getInt("redPacketType");
			}
			if (jsonObj.has("redPacketCode")) {
				this.redPacketCode = jsonObj.getString("redPacketCode");
			}
			if (jsonObj.has("senderUserId")) {
				this.senderUserId = jsonObj.getInt("senderUserId");
			}
			if (jsonObj.has("senderAvatarId")) {
				this.senderAvatarId = jsonObj.getInt("senderAvatarId");
			}
			if (jsonObj.has("senderAvatarUrl")) {
				this.senderAvatarUrl = jsonObj.getString("senderAvatarUrl");
			}
			if (jsonObj.has("senderNickName")) {
				this.senderNickName = jsonObj.getString("senderNickName");
			}
			if (jsonObj.has("totalCount")) {
				this.totalCount = jsonObj.getInt("totalCount");
			}
			if (jsonObj.has("remainCount")) {
				this.remainCount = jsonObj.getInt("remainCount");
			}
			if (jsonObj.has("amount")) {
				this.amount = jsonObj.getLong("amount");
			}
			if (jsonObj.has("miles")) {
				this.miles = jsonObj.getDouble("miles");
			}
			if (jsonObj.has("createTime")) {
				this.createTime = jsonObj.getLong("createTime");
			}
			if (jsonObj.has("message")) {
				this.message = jsonObj.getString("message");
			}
			if (jsonObj.has("redPacketFlowType")) {
				this.redPacketFlowType = jsonObj.getInt("redPacketFlowType");
			}
			if (jsonObj.has("showOff")) {
				this.showOff = jsonObj.getBoolean("showOff");
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * The reads follow the write order in writeToParcel.
	 */
	public RCRedPacketMessage(Parcel in) {
		this.redPacketId = ParcelUtils.readIntFromParcel(in);
		this.redTradeNum = ParcelUtils.readFromParcel(in);
		this.redPacketType = ParcelUtils.readIntFromParcel(in);
		this.redPacketCode = ParcelUtils.readFromParcel(in);
		this.senderUserId = ParcelUtils.readIntFromParcel(in);
		this.senderAvatarId = ParcelUtils.readIntFromParcel(in);
		this.senderAvatarUrl = ParcelUtils.readFromParcel(in);
		this.senderNickName = ParcelUtils.readFromParcel(in);
		this.totalCount = ParcelUtils.readIntFromParcel(in);
		this.remainCount = ParcelUtils.readIntFromParcel(in);
		this.amount = ParcelUtils.readLongFromParcel(in);
		this.miles = ParcelUtils.readDoubleFromParcel(in);
		this.createTime = ParcelUtils.readLongFromParcel(in);
		this.message = ParcelUtils.readFromParcel(in);
		this.redPacketFlowType = ParcelUtils.readIntFromParcel(in);
		this.showOff = ParcelUtils.readIntFromParcel(in) == 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest, redPacketId);
		ParcelUtils.writeToParcel(dest, redTradeNum);
		ParcelUtils.writeToParcel(dest, redPacketType);
		ParcelUtils.writeToParcel(dest, redPacketCode);
		ParcelUtils.writeToParcel(dest, senderUserId);
		ParcelUtils.writeToParcel(dest, senderAvatarId);
		ParcelUtils.writeToParcel(dest, senderAvatarUrl);
		ParcelUtils.writeToParcel(dest, senderNickName);
		ParcelUtils.writeToParcel(dest, totalCount);
		ParcelUtils.writeToParcel(dest, remainCount);
		ParcelUtils.writeToParcel(dest, amount);
		ParcelUtils.writeToParcel(dest, miles);
		ParcelUtils.writeToParcel(dest, createTime);
		ParcelUtils.writeToParcel(dest, message);
		ParcelUtils.writeToParcel(dest, redPacketFlowType);
		ParcelUtils.writeToParcel(dest, showOff ? 1 : 0);
	}

	public static final Creator<RCRedPacketMessage> CREATOR = new Creator<RCRedPacketMessage>() {

		@Override
		public RCRedPacketMessage createFromParcel(Parcel source) {
			return new RCRedPacketMessage(source);
		}

		@Override
		public RCRedPacketMessage[] newArray(int size) {
			return new RCRedPacketMessage[size];
		}

	};

	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("redPacketId", redPacketId);
			jsonObj.put("redTradeNum", redTradeNum);
			jsonObj.put("redPacketType", redPacketType);
			jsonObj.put("redPacketCode", redPacketCode);
			jsonObj.put("senderUserId", senderUserId);
			jsonObj.put("senderAvatarId", senderAvatarId);
			jsonObj.put("senderAvatarUrl", senderAvatarUrl);
			jsonObj.put("senderNickName", senderNickName);
			jsonObj.put("totalCount", totalCount);
			jsonObj.put("remainCount", remainCount);
			jsonObj.put("amount", amount);
			jsonObj.put("miles", miles);
			jsonObj.put("createTime", createTime);
			jsonObj.put("message", message);
			jsonObj.put("redPacketFlowType", redPacketFlowType);
			jsonObj.put("showOff", showOff);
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

	public int getRedPacketId() {
		return redPacketId;
	}

	public void setRedPacketId(int redPacketId) {
		this.redPacketId = redPacketId;
	}

	public String getRedTradeNum() {
		return redTradeNum;
	}

	public void setRedTradeNum(String redTradeNum) {
		this.redTradeNum = redTradeNum;
	}

	public int getRedPacketType() {
		return redPacketType;
	}

	public void setRedPacketType(int redPacketType) {
		this.redPacketType = redPacketType;
	}

	public String getRedPacketCode() {
		return redPacketCode;
	}

	public void setRedPacketCode(String redPacketCode) {
		this.redPacketCode = redPacketCode;
	}

	public int getSenderUserId() {
		return senderUserId;
	}

	public void setSenderUserId(int senderUserId) {
		this.senderUserId = senderUserId;
	}

	public int getSenderAvatarId() {
		return senderAvatarId;
	}

	public void setSenderAvatarId(int senderAvatarId) {
		this.senderAvatarId = senderAvatarId;
	}

	public String getSenderAvatarUrl() {
		return senderAvatarUrl;
	}

	public void setSenderAvatarUrl(String senderAvatarUrl) {
		this.senderAvatarUrl = senderAvatarUrl;
	}

	public String getSenderNickName() {
		return senderNickName;
	}

	public void setSenderNickName(String senderNickName) {
		this.senderNickName = senderNickName;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getRemainCount() {
		return remainCount;
	}

	public void setRemainCount(int remainCount) {
		this.remainCount = remainCount;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public double getMiles() {
		return miles;
	}

	public void setMiles(double miles) {
		this.miles = miles;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getRedPacketFlowType() {
		return redPacketFlowType;
	}

	public void setRedPacketFlowType(int redPacketFlowType) {
		this.redPacketFlowType = redPacketFlowType;
	}

	public boolean isShowOff() {
		return showOff;
	}

	public void setShowOff(boolean showOff) {
		this.showOff = showOff;
	}

}
