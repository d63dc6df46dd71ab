/*
 * Holds a user profile (id, height, gender, birthday) together with the last weight and
 * resistance. The object can be turned into JSON text and back, and passed around as a Parcelable.
 * Every constructor sets the final userId. isSameUser compares the id and profile but ignores
 * weight and resistance.
 */
package com.torvavio.ble;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class QNUser implements Parcelable {    //用户相关属性

    Date birthday;  // 年龄时，用这里的生日
    int gender;
    int height;
    float weight; //体重
    int resistance; //阻抗

    final String userId;

    public QNUser(String userId) {
        this.userId = userId;
    }

    public QNUser(String userId, int height, int gender, Date birth) {
        this.userId = userId;
        this.height = height;
        this.birthday = birth;
        this.gender = gender;
    }

    /**
     * Subtracts calendar years only, ignoring month and day. Someone born in December 1990 counts
     * as 30 in January 2020. Requires a non-null birthday.
     */
    int getAge() {
        Date date = new Date();
        int finalAge = date.getYear() - this.birthday.getYear();
        return finalAge;
    }

    boolean isSameUser(QNUser other) {
        if (other == null)
            return false;

        if (!userId.equals(other.userId))
            return false;

        if (height != other.height)
            return false;
        if (gender != other.gender)
            return false;
        // When either birthday is missing, the users match only if both are missing.
        if (birthday == null || other.birthday == null)
            return birthday == other.birthday;
        if (birthday.getTime() != other.birthday.getTime())
            return false;

        return true;
    }

    public int getGender() {
        return gender;
    }

    public Date getBirthday() {
        return birthday;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return userId;
    }

    /**
     * Returns null for null input, malformed JSON or a missing id, height, gender, weight or
     * resistance key. Only birthday is optional.
     */
    static QNUser fromJson(String string) {
        if (string == null)
            return null;

        try {
            JSONObject jo = new JSONObject(string);
            String uid = jo.getString("id");

            QNUser user = new QNUser(uid);
            user.height = jo.getInt("height");
            user.gender = jo.getInt("gender");
            if (jo.has("birthday"))
                user.birthday = new Date(jo.getLong("birthday"));
            // The JSON double is narrowed back to the float the field holds.
            user.weight = (float)jo.getDouble("weight");
            user.resistance = jo.getInt("resistance");
            return user;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    String toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", userId);
            jo.put("height", height);
            jo.put("gender", gender);
            // A null birthday is left out entirely, which fromJson detects with its has check.
            if (birthday != null)
                jo.put("birthday", birthday.getTime());
            jo.put("weight", this.weight);
            jo.put("resistance", this.resistance);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jo.toString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order exactly.
        dest.writeString(this.userId);
        dest.writeInt(this.height);
        // -1 stands for a null birthday, and the Parcel constructor turns it back into null.
        dest.writeLong(this.birthday != null ? this.birthday.getTime() : -1);
        dest.writeInt(this.gender);
        dest.writeFloat(this.weight);
        dest.writeInt(this.resistance);
    }

    protected QNUser(Parcel in) {
        this.userId = in.readString();
        this.height = in.readInt();
        long tmpBirthday = in.readLong();
        this.birthday = tmpBirthday == -1 ? null : new Date(tmpBirthday);
        this.gender = in.readInt();
        this.weight = in.readFloat();
        this.resistance = in.readInt();
    }

    public static final Creator<QNUser> CREATOR = new Creator<QNUser>() {
        @Override
        public QNUser createFromParcel(Parcel source) {
            return new QNUser(source);
        }

        @Override
        public QNUser[] newArray(int size) {
            return new QNUser[size];
        }
    };
}
