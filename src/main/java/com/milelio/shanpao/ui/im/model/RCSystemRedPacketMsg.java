/*
 * Persisted, counted IM message for a system red packet between a sender and a receiver, with ids,
 * names and an is_finish int. The byte[] constructor decodes UTF-8 JSON and skips keys that are
 * absent or JSON null. encode writes the same five keys. The Parcel constructor and writeToParcel
 * share an int, string, int, string, int order.
 */
package com.milelio.shanpao.ui.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.contract.SPSerializable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:SystemRedbagMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RCSystemRedPacketMsg extends MessageContent implements SPSerializable {
    public int sender_id;
    public String sender_name;
    public int recver_id;
    public String recver_name;
    /**
     * Defaults to 0 when the key is missing or null in the JSON.
     */
    public int is_finish;

    /**
     * A decoding failure is printed and leaves jsonStr null for the parse below.
     */
    public RCSystemRedPacketMsg(byte[] data){
        String jsonStr = null;

        try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			// Checking isNull as well means an explicit JSON null leaves an int at 0 or a string
			// at null, instead of reading the null value. Any other JSONException is swallowed
			// after earlier fields are set.
			if (jsonObj.has("sender_id")&&!jsonObj.isNull("sender_id")) {
				this.sender_id = jsonObj.getInt("sender_id");
			}
			if (jsonObj.has("sender_name")&&!jsonObj.isNull("sender_name")) {
				this.sender_name = jsonObj.getString("sender_name");
			}
			if (jsonObj.has("recver_id")&&!jsonObj.isNull("recver_id")) {
				this.recver_id = jsonObj.getInt("recver_id");
			}
            if (jsonObj.has("recver_name")&&!jsonObj.isNull("recver_name")) {
                this.recver_name = jsonObj.getString("recver_name");
            }
            if (jsonObj.has("is_finish")&&!jsonObj.isNull("is_finish")) {
                this.is_finish = jsonObj.getInt("is_finish");
            }
		} catch (JSONException e) {

		}
    }

    /**
     * The reads must follow writeToParcel's order: sender id, sender name, receiver id, receiver
     * name, is_finish.
     */
    public RCSystemRedPacketMsg(Parcel in){
        sender_id = ParcelUtils.readIntFromParcel(in);
        sender_name =ParcelUtils.readFromParcel(in);
        recver_id = ParcelUtils.readIntFromParcel(in);
        recver_name =ParcelUtils.readFromParcel(in);
        is_finish =ParcelUtils.readIntFromParcel(in);
    }
    @Override
    public byte[] encode() {
        // Null names drop their keys, which matches the decoder's missing-key handling. A put
        // failure is logged and the partial JSON is still encoded. The method returns null only if
        // UTF-8 is unsupported.
        JSONObject jsonObj = new JSONObject();
        try {
			jsonObj.put("sender_id", sender_id);
			jsonObj.put("sender_name", sender_name);
			jsonObj.put("recver_id", recver_id);
			jsonObj.put("recver_name", recver_name);
            jsonObj.put("is_finish", is_finish);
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
    public static final Parcelable.Creator<RCSystemRedPacketMsg> CREATOR = new Parcelable.Creator<RCSystemRedPacketMsg>() {

		@Override
		public RCSystemRedPacketMsg createFromParcel(Parcel source) {
			return new RCSystemRedPacketMsg(source);
		}

		@Override
		public RCSystemRedPacketMsg[] newArray(int size) {
			return new RCSystemRedPacketMsg[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        // The three ints use the int overload so that readIntFromParcel reads them back at the
        // same positions.
        ParcelUtils.writeToParcel(dest, sender_id);
        ParcelUtils.writeToParcel(dest, sender_name);
        ParcelUtils.writeToParcel(dest, recver_id);
        ParcelUtils.writeToParcel(dest, recver_name);
        ParcelUtils.writeToParcel(dest, is_finish);
	}
}
