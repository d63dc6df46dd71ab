package com.milelio.shanpao.ui.equip;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * A device found by a band search, as listed on the search result screen: its icon, name, MAC
 * address and the scan details (TYPE, ADDRESS, DEVNAME, RSSI, BOND). Parcelable so the search
 * screen can hand the list to ClingSearchResultActivity.
 */
public class Equipment implements Parcelable {
    private final int icon;
    private final String name;
    private final String mac;
    private final HashMap<String, Object> info;

    public Equipment(int icon, String name, String mac, HashMap<String, Object> info) {
        this.icon = icon;
        this.name = name;
        this.mac = mac;
        this.info = info;
    }

    @SuppressWarnings("unchecked")
    protected Equipment(Parcel in) {
        icon = in.readInt();
        name = in.readString();
        mac = in.readString();
        info = in.readHashMap(Equipment.class.getClassLoader());
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(icon);
        dest.writeString(name);
        dest.writeString(mac);
        dest.writeMap(info);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Equipment> CREATOR = new Creator<Equipment>() {
        @Override
        public Equipment createFromParcel(Parcel in) {
            return new Equipment(in);
        }

        @Override
        public Equipment[] newArray(int size) {
            return new Equipment[size];
        }
    };
}
