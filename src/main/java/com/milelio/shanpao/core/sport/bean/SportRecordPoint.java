/*
 * One fix on a sport route paired with the step count at that moment. It can be stored through
 * SPSerializable, rendered as JSON by toString, and passed in a Parcel. A point is built from an
 * Android Location, or from a step count alone, and toLocation converts it back. distanceTo,
 * timeIntervalTo and stepTo measure this point minus an earlier one, and each returns 0 when given
 * null. The Parcel holds eleven fields in a fixed order that the Parcel constructor must read back
 * in the same sequence. stepInfo and gpsSpeed are not in the Parcel, so an unparceled point has
 * gpsSpeed -1 and a null stepInfo.
 */
package com.milelio.shanpao.core.sport.bean;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.contract.SPSerializable;
import cn.zendarel.shanpao.pedometer.bean.StepInfo;

import com.google.gson.annotations.SerializedName;

/**
 * @desc : 运动路线点
 */
public class SportRecordPoint implements SPSerializable, Parcelable {

    /**
     * 0 - 无效点
     * 1 - 正常视为有效点,但由于某些原因不需要记录
     * 2 - 有效点需要记录
     */
    public enum SportPointState {
        /**
         * Ordinals 0, 1 and 2 match the numbered meanings in the comment above.
         */
        INVALID, NORMAL_NOT_RECORD, RECORD
    }

    @SerializedName("provider")
    public String provider = "";
    @SerializedName("latitude")
    public double latitude = 0.0;
    @SerializedName("longitude")
    public double longitude = 0.0;
    @SerializedName("altitude")
    public double altitude = 0.0;
    @SerializedName("speed")
    public float speed = 0.0f;     //运动速度
    @SerializedName("accuracy")
    public float accuracy = 0.0f;
    @SerializedName("isFirst")
    public boolean isFirst = true;
    @SerializedName("currTimestamp")
    public long currTimestamp = 0; // 点本身自带时间戳
    @SerializedName("currStep")
    public int currStep = 0; // 点当前步数
    @SerializedName("currIsRun")
    public boolean currIsRun = true; // 点当前时跑步中
    @SerializedName("isJustLocation")
    public boolean isJustLocation = true;
    @SerializedName("gpsSpeed")
    public float gpsSpeed = -1; // GPS报点 自带速度


    /**
     * Not written to the Parcel, so it is lost when a point is passed that way.
     */
    public StepInfo stepInfo;

    /**
     * Only the step is set; the other fields keep their defaults (lat and lon 0, empty provider,
     * timestamp 0).
     */
    public SportRecordPoint(int step) {
        this.currStep = step;
    }

    public SportRecordPoint(Location pos, int step, StepInfo stepInfo) {
        // With a null pos, only the step and stepInfo are set.
        if (null != pos) {
            provider = pos.getProvider();
            latitude = pos.getLatitude();
            longitude = pos.getLongitude();
            altitude = pos.getAltitude();
            // speed and gpsSpeed start equal; setSpeed can change speed later while gpsSpeed keeps
            // the reported value.
            speed = pos.getSpeed();
            accuracy = pos.getAccuracy();
            currTimestamp = pos.getTime();
            gpsSpeed = pos.getSpeed();
        }

        currStep = step;
        this.stepInfo = stepInfo;
    }

    public SportRecordPoint(Location pos, int step) {
        this(pos, step, null);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; the three booleans come back as
     * int > 0.
     */
    public SportRecordPoint(Parcel in) {
        provider = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
        speed = in.readFloat();
        accuracy = in.readFloat();
        isFirst = in.readInt() > 0;
        currTimestamp = in.readLong();
        currStep = in.readInt();
        currIsRun = in.readInt() > 0;
        isJustLocation = in.readInt() > 0;
    }

    /**
     * @des 转型为Location
     * @params []
     * @retrun android.location.Location
     */
    public Location toLocation() {
        // Carries the position, speed, accuracy and time only; step, the flags and gpsSpeed are
        // dropped.
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        location.setSpeed(speed);
        location.setAccuracy(accuracy);
        location.setTime(currTimestamp);
        return location;
    }

    /**
     * @des 计算距离
     * @params [anotherPoint]
     * @retrun double
     */
    public double distanceTo(SportRecordPoint anotherPoint) {
        if (null != anotherPoint) {
            // Location.distanceBetween puts metres in index 0, and with length 2 it also writes
            // the initial bearing into index 1, which is ignored here.
            float[] distance = new float[2];
            Location.distanceBetween(latitude, longitude, anotherPoint.latitude, anotherPoint.longitude, distance);
            return distance[0];
        }
        return 0;
    }

    /**
     * @des 两个点的时间间隔
     * @params [anotherPoint]
     * @retrun long
     */
    public long timeIntervalTo(SportRecordPoint anotherPoint) {
        if (null != anotherPoint) {
            // Milliseconds from the other point to this one; for example 10000 - 7000 = 3000, and
            // the result is negative if the other point is later.
            return currTimestamp - anotherPoint.currTimestamp;
        }

        return 0;
    }

    // 计算步数
    public long stepTo(SportRecordPoint anotherPoint) {
        if (null != anotherPoint) {
            // For example 1250 - 1200 = 50 steps; like the time gap, it is negative when the other
            // point is the later one.
            return currStep - anotherPoint.currStep;
        }

        return 0;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(provider);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
        dest.writeFloat(speed);
        dest.writeFloat(accuracy);
        // Booleans are written as 1 or 0 ints because they are read back as > 0.
        dest.writeInt(isFirst ? 1 : 0);
        dest.writeLong(currTimestamp);
        dest.writeInt(currStep);
        dest.writeInt(currIsRun ? 1 : 0);
        dest.writeInt(isJustLocation ? 1 : 0);
    }

    public static final Creator<SportRecordPoint> CREATOR = new Creator<SportRecordPoint>() {
        @Override
        public SportRecordPoint createFromParcel(Parcel source) {
            return new SportRecordPoint(source);
        }

        @Override
        public SportRecordPoint[] newArray(int size) {
            return new SportRecordPoint[size];
        }
    };


    /**
     * @des 是否是同一位置
     * @params [anotherPoint]
     * @retrun boolean
     */
    public boolean isSameLocation(SportRecordPoint anotherPoint) {
        // Compares latitude and longitude only, not altitude, and treats a distance as zero by the
        // test in FloatUtils.isZero.
        return (null != anotherPoint && FloatUtils.isZero(distanceTo(anotherPoint)));
    }

    public static String toString(@Nullable SportRecordPoint p) {
        if (null == p) {
            return null;
        }
        // Short debug form; it omits altitude, step, the flags and gpsSpeed, and returns null for
        // a null point.
        return "Point :[" + "p:" + p.provider + "," + "acc:" + p.accuracy + ","
                + "s:" + p.speed + "," + "lat:" + p.latitude + ","
                + "lon:" + p.longitude + "," + "t:" + p.currTimestamp + "]";
    }

    // accessors the older run collector uses
    public String getProvider() {
        return provider;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public long getCurrTimestamp() {
        return currTimestamp;
    }

    public void setCurrTimestamp(long currTimestamp) {
        this.currTimestamp = currTimestamp;
    }

    public int getCurrStep() {
        return currStep;
    }

    public boolean isCurrIsRun() {
        return currIsRun;
    }

    public void setCurrIsRun(boolean currIsRun) {
        this.currIsRun = currIsRun;
    }

    public boolean isJustLocation() {
        return isJustLocation;
    }

    public void setJustLocation(boolean isJustLocation) {
        this.isJustLocation = isJustLocation;
    }
}
