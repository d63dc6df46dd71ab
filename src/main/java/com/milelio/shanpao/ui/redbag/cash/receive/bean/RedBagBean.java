/*
 * Carries a red bag's miles, amount, sender name and code. It implements both Serializable and
 * Parcelable, so it can be placed in an Intent or Bundle either way. For the Parcelable path,
 * writeToParcel writes the four fields and the Parcel constructor reads them back in the same
 * order.
 */
package com.milelio.shanpao.ui.redbag.cash.receive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RedBagBean implements Serializable, Parcelable {

    private int miles;
    private int amount;
    private String sender_user;
    private String code;

    public RedBagBean() {

    }

    public int getMiles() {
        return miles;
    }

    public void setMiles(int miles) {
        this.miles = miles;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getSender_user() {
        return sender_user;
    }

    public void setSender_user(String sender_user) {
        this.sender_user = sender_user;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android rebuilds parcelled instances through this static CREATOR, which passes the parcel to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<RedBagBean> CREATOR = new Parcelable.Creator<RedBagBean>() {

        @Override
        public RedBagBean createFromParcel(Parcel source) {
            return new RedBagBean(source);
        }

        @Override
        public RedBagBean[] newArray(int size) {
            return new RedBagBean[size];
        }

    };

    /**
     * The reads must stay in exactly the order writeToParcel writes them (int, int, string,
     * string); reordering either side shifts every later field.
     */
    public RedBagBean(Parcel in) {
        miles = in.readInt();
        amount = in.readInt();
        sender_user = in.readString();
        code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(miles);
        dest.writeInt(amount);
        dest.writeString(sender_user);
        dest.writeString(code);
    }

}
