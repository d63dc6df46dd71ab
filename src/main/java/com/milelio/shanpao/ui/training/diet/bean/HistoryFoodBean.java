/*
 * Pairs a ymd value with an intake amount and carries both through a Parcel, written and read in
 * that order.
 */
package com.milelio.shanpao.ui.training.diet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class HistoryFoodBean implements Parcelable, SPSerializable {


    /**
     * Both are boxed Longs with no default, and writeToParcel unboxes them, so both must be
     * non-null before parceling.
     */
    public Long ymd;
    public Long intake;

    public static final Creator<HistoryFoodBean> CREATOR = new Creator<HistoryFoodBean>() {
        @Override
        public HistoryFoodBean createFromParcel(Parcel in) {
            return new HistoryFoodBean(in);
        }

        @Override
        public HistoryFoodBean[] newArray(int size) {
            return new HistoryFoodBean[size];
        }
    };


    /**
     * The only constructor; it reads ymd and then intake, matching writeToParcel.
     */
    protected HistoryFoodBean(Parcel in) {
        ymd = in.readLong();
        intake = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ymd);
        dest.writeLong(intake);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
