/*
 * A food from a past day's list that is passed between Android components as a Parcel. heat and
 * weight_display start at 0L, while id starts null. The fields are written and read in the same
 * order: name, weight, id, heat, weight_display, food_img_url, type.
 */
package com.milelio.shanpao.ui.training.diet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class HistoryDayFoodBean implements Parcelable, SPSerializable {


    public String name;

    public String weight;

    public String food_img_url;

    public Long id;//食物id

    public Long heat = 0L;//热量

    public Long weight_display = 0L;//重量

    public int type;


    public static final Creator<HistoryDayFoodBean> CREATOR = new Creator<HistoryDayFoodBean>() {
        @Override
        public HistoryDayFoodBean createFromParcel(Parcel in) {
            return new HistoryDayFoodBean(in);
        }

        @Override
        public HistoryDayFoodBean[] newArray(int size) {
            return new HistoryDayFoodBean[size];
        }
    };

    /**
     * Must match writeToParcel field for field; reordering either side swaps values or misreads
     * types.
     */
    protected HistoryDayFoodBean(Parcel in) {
        name = in.readString();
        weight = in.readString();
        id=in.readLong();
        heat=in.readLong();
        weight_display=in.readLong();
        food_img_url=in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(weight);
        // writeLong unboxes id, so id must be set before parceling. heat and weight_display work
        // only while they stay non-null.
        dest.writeLong(id);
        dest.writeLong(heat);
        dest.writeLong(weight_display);
        dest.writeString(food_img_url);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
