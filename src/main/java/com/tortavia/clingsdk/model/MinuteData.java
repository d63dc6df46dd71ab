/*
 * Holds one minute of wearable readings, keyed by a UTC minute timestamp: steps, distance, sleep,
 * calories, skin temperature, heart rate, wear state, activity type and UV. Records are built from
 * a native streaming sample, a string-keyed map or a Parcel. They go back out as a map, a Parcel,
 * a log string or an upload string. Each path carries a different set of fields: the Parcel form
 * drops dataversion, activetime and sedentarytime, and the map form drops skin_touch and rebuilds
 * it from iswear. Records sort by timestamp through compareTo.
 */
package com.tortavia.clingsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortavia.clingsdk.util.DateUtils2;
import com.tortavia.clingsdk.util.MapValues;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_STREAMING_DATA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MinuteData implements Parcelable, Comparable<MinuteData> {
    /**
     * Rebuilds a record through the 13-argument constructor. As a result, dataversion comes back
     * as "v2.0" and activetime and sedentarytime come back as 0, whatever the sender held.
     */
    public static final Creator<MinuteData> CREATOR = new Creator<MinuteData>() {
        @Override
        public MinuteData createFromParcel(Parcel source) {
            // Reads the fields in the order written by writeToParcel
            return new MinuteData(source.readLong(), source.readInt(), source.readInt(), source.readInt(),
                    source.readInt(), source.readInt(), source.readInt(), source.readDouble(), source.readInt(),
                    source.readInt(), source.readInt(), source.readInt(), source.readInt());
        }

        @Override
        public MinuteData[] newArray(int size) {
            return new MinuteData[size];
        }
    };

    /**
     * Set to "v2.0" by the field constructor and the streaming constructor, read from the map by
     * setModelWithMap, and left null by the no-argument constructor.
     */
    public String dataversion;
    // Time index, always based on UTC
    public long minuteTimeStamp;
    // Time of active
    public long activetime;
    // Time of sedentary
    public long sedentarytime;
    // Walking steps
    public int wSteps;
    // Running steps
    public int rSteps;
    public int distance;

    public int sleepSecond;
    public int sleepState;
    // Calories
    public int calories;
    // Skin temperature
    public double skinTemperature;
    // Heart rate (BPM)
    public int heartRate;

    /**
     * When built from a streaming sample this is 1 if skin touch was positive and 0 otherwise.
     * setModelWithMap derives skin_touch from it.
     */
    public int isWear;

    /**
     * Raw skin-touch value from the streaming sample. It is not carried in the map form, so
     * setModelWithMap sets it to 2 when iswear is positive and to 0 otherwise.
     */
    public int skin_touch;

    // Activity type
    public int acttype;

    public int uv;

    public long getMinuteTimeStamp() {
        return minuteTimeStamp;
    }

    public void setMinuteTimeStamp(long minuteTimeStamp) {
        this.minuteTimeStamp = minuteTimeStamp;
    }

    public int getwSteps() {
        return wSteps;
    }

    public void setwSteps(int wSteps) {
        this.wSteps = wSteps;
    }

    public int getrSteps() {
        return rSteps;
    }

    public void setrSteps(int rSteps) {
        this.rSteps = rSteps;
    }

    // Time of sleep in seconds
    public int getSleepSecond() {
        return sleepSecond;
    }

    public void setSleepSecond(int sleepSecond) {
        this.sleepSecond = sleepSecond;
    }

    public int getSleepState() {
        return sleepState;
    }

    public void setSleepState(int sleepState) {
        this.sleepState = sleepState;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public double getSkinTemperature() {
        return skinTemperature;
    }

    public void setSkinTemperature(double skinTemperature) {
        this.skinTemperature = skinTemperature;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getIsWear() {
        return isWear;
    }

    public void setIsWear(int isWear) {
        this.isWear = isWear;
    }

    public int getSkin_touch() {
        return skin_touch;
    }

    public void setSkin_touch(int skin_touch) {
        this.skin_touch = skin_touch;
    }

    public MinuteData() {
    }

    public MinuteData(Map<String, Object> map1) {
        this.setModelWithMap(map1);
    }

    /**
     * Several keys differ from the field names (activityutctime, sleeptime, actnm, heart_rate) and
     * match those setModelWithMap reads. A map written here therefore reloads to the same values,
     * except skin_touch, which is not written. Values are stored boxed: Long for the three time
     * fields, Integer for counts and Double for skin temperature.
     */
    public Map<String, Object> castMinuteDataToMap() {
        Map<String, Object> mapObject = new HashMap<String, Object>();
        mapObject.put("dataversion", this.dataversion);
        mapObject.put("activityutctime", this.minuteTimeStamp);
        mapObject.put("activetime", this.activetime);
        mapObject.put("sedentarytime", this.sedentarytime);
        mapObject.put("sleeptime", this.sleepSecond);
        mapObject.put("iswear", this.isWear);
        mapObject.put("sleepstate", this.sleepState);
        mapObject.put("wsteps", this.wSteps);
        mapObject.put("rsteps", this.rSteps);
        mapObject.put("calories", this.calories);
        mapObject.put("distance", this.distance);
        mapObject.put("heart_rate", this.heartRate);
        mapObject.put("skin_temperature", this.skinTemperature);
        mapObject.put("actnm", this.acttype);
        mapObject.put("uv", this.uv);
        return mapObject;
    }

    public MinuteData(long minuteTimeStamp, int wSteps, int rSteps, int distance, int sleepSecond,
                      int sleepState, int calories, double skinTemperature, int heartRate,
                      int isWear, int skin_touch, int acttype, int uv) {
        // Only this constructor and the streaming one stamp the version. activetime and
        // sedentarytime stay at 0 here.
        this.dataversion = "v2.0";
        this.minuteTimeStamp = minuteTimeStamp;
        this.wSteps = wSteps;
        this.rSteps = rSteps;
        this.distance = distance;
        this.sleepSecond = sleepSecond;
        this.sleepState = sleepState;
        this.calories = calories;
        this.skinTemperature = skinTemperature;
        this.heartRate = heartRate;
        this.isWear = isWear;
        this.skin_touch = skin_touch;
        this.acttype = acttype;
        this.uv = uv;
    }

    /**
     * A null sample leaves every field at its default, including a null dataversion, instead of
     * throwing.
     */
    public MinuteData(PERIPHERAL_STREAMING_DATA psd) {
        if (psd == null) {
            return;
        }
        this.dataversion = "v2.0";
        this.minuteTimeStamp = psd.epoch;
        this.wSteps = psd.walking;
        this.rSteps = psd.running;
        // Distance and calories are narrowed to int by these casts.
        this.distance = (int) psd.distance;
        this.sleepSecond = psd.sleepSeconds;
        this.sleepState = psd.sleepState;
        this.calories = (int) psd.calories;
        this.skinTemperature = psd.skinTemperature;
        this.heartRate = psd.heartRate;
        // Wear state is derived rather than read: a skinTouch of 3 gives isWear 1, while 0 or a
        // negative value gives 0.
        this.isWear = psd.skinTouch > 0 ? 1 : 0;
        this.skin_touch = psd.skinTouch;
        this.acttype = psd.acttype;
        this.uv = psd.uv;
    }

    @Override
    public int compareTo(MinuteData another) {
        // Orders by timestamp and places any record after null. The long difference is cast to
        // int: for stamps 120 and 60 the result is 60, so the later minute sorts after the earlier
        // one.
        return another == null ? 1 : (int) (this.minuteTimeStamp - another.minuteTimeStamp);
    }

    /**
     * A null map leaves the record unchanged. skin_touch is not read but derived at the end, so
     * iswear 1 gives skin_touch 2 and iswear 0 gives 0.
     */
    public void setModelWithMap(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        this.dataversion = MapValues.getString(map, "dataversion");
        this.minuteTimeStamp = MapValues.getLong(map, "activityutctime");
        this.activetime = MapValues.getLong(map, "activetime");
        this.sedentarytime = MapValues.getLong(map, "sedentarytime");
        this.wSteps = MapValues.getInt(map, "wsteps");
        this.rSteps = MapValues.getInt(map, "rsteps");
        this.distance = MapValues.getInt(map, "distance");
        this.sleepSecond = MapValues.getInt(map, "sleeptime");
        this.sleepState = MapValues.getInt(map, "sleepstate");
        this.calories = MapValues.getInt(map, "calories");
        // The reading passes through a float before being widened to double, so it keeps only
        // float precision.
        this.skinTemperature = MapValues.getFloat(map, "skin_temperature").floatValue();
        this.heartRate = MapValues.getInt(map, "heart_rate");
        this.isWear = MapValues.getInt(map, "iswear");
        this.acttype = MapValues.getInt(map, "actnm");
        this.uv = MapValues.getInt(map, "uv");
        this.skin_touch = this.isWear > 0 ? 2 : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in CREATOR. Adding, removing or
        // reordering a field in only one place makes every later field read from the wrong bytes.
        dest.writeLong(minuteTimeStamp);
        dest.writeInt(wSteps);
        dest.writeInt(rSteps);
        dest.writeInt(distance);
        dest.writeInt(sleepSecond);
        dest.writeInt(sleepState);
        dest.writeInt(calories);
        dest.writeDouble(skinTemperature);
        dest.writeInt(heartRate);
        dest.writeInt(isWear);
        dest.writeInt(skin_touch);
        dest.writeInt(acttype);
        dest.writeInt(uv);
    }

    /**
     * Formats with the default locale, so the decimal separator in skinTemperature follows the
     * device settings. Intended for logging rather than upload.
     */
    public String toString() {
        return "Minute Data: " +
                DateUtils2.formatDate(minuteTimeStamp) + "," +
                DateUtils2.formatTime(minuteTimeStamp) +
                String.format(",minuteTimeStamp:%d,", minuteTimeStamp) +
                String.format("wSteps:%3d,", wSteps) +
                String.format("rSteps:%3d,", rSteps) +
                String.format("distance:%3d,", distance) +
                String.format("sleepSecond:%2d,", sleepSecond) +
                String.format("sleepState:%d,", sleepState) +
                String.format("calories:%3d,", calories) +
                String.format("skinTemperature:%2.1f,", skinTemperature) +
                String.format("heartRate:%3d,", heartRate) +
                String.format("isWear:%d,", isWear) +
                String.format("skin_touch:%d,", skin_touch) +
                String.format("acttype:%2d,", acttype) +
                String.format("uv:%2d", uv)
                ;
    }

    public String toDateString() {
        return "Minute Data: " +
                String.format("time:%s", DateUtils2.formatDateTime(minuteTimeStamp));
    }

    /**
     * Builds brace-wrapped key:value text for upload. dataversion is always "v2.0" and activetime
     * and sedentarytime are always 0, whatever the fields hold, and activity type goes out under
     * acttype rather than the actnm key used by the map form. Only skin_temperature uses
     * Locale.US, which keeps its separator a point, e.g. 36.0 prints as "36.0" rather than "36,0".
     */
    public String toUploadString() {
        return "{" +
                String.format("dataversion:%s,", "v2.0") +
                String.format("activityutctime:%d,", minuteTimeStamp) +
                String.format("activetime:%d,", 0) +
                String.format("sedentarytime:%d,", 0) +
                String.format("wsteps:%d,", wSteps) +
                String.format("rsteps:%d,", rSteps) +
                String.format("distance:%d,", distance) +
                String.format("sleeptime:%d,", sleepSecond) +
                String.format("sleepstate:%d,", sleepState) +
                String.format("calories:%d,", calories) +
                String.format(Locale.US, "skin_temperature:%.1f,", skinTemperature) +
                String.format("heart_rate:%d,", heartRate) +
                String.format("acttype:%d,", acttype) +
                String.format("uv:%d,", uv) +
                String.format("iswear:%d", isWear) +
                "}";
    }
}
