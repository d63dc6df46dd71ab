// Stand-in for the RongCloud push client (io.rong.push): push service not available here.
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

/** A push notification: its push id and extra string. */
public class PushNotificationMessage implements Parcelable {
    private String pushId;
    private String extra;

    public PushNotificationMessage(String pushId, String extra) {
        this.pushId = pushId;
        this.extra = extra;
    }

    public String getPushId() {
        return pushId;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pushId);
        dest.writeString(extra);
    }

    public static final Parcelable.Creator<PushNotificationMessage> CREATOR = new Parcelable.Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel source) {
            return new PushNotificationMessage(source.readString(), source.readString());
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
