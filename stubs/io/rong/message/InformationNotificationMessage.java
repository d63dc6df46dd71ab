// Stand-in for the RongCloud message types (io.rong.message, IMKit 2.x API).
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/** A grey information line of a conversation. */
@MessageTag(value = "RC:InfoNtf", flag = MessageTag.ISPERSISTED)
public class InformationNotificationMessage extends MessageContent {
    private String message;

    public static InformationNotificationMessage obtain(String message) {
        InformationNotificationMessage m = new InformationNotificationMessage();
        m.message = message;
        return m;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
    }

    public static final Parcelable.Creator<InformationNotificationMessage> CREATOR =
            new Parcelable.Creator<InformationNotificationMessage>() {
                @Override
                public InformationNotificationMessage createFromParcel(Parcel source) {
                    return obtain(source.readString());
                }

                @Override
                public InformationNotificationMessage[] newArray(int size) {
                    return new InformationNotificationMessage[size];
                }
            };
}
