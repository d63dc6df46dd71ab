/*
 * Adds selection state for an edit and delete view to the day-food fields, and is passed as a
 * Parcel. Only name, weight, id, heat, weight_display, img and type are parceled, in that order.
 */
package com.milelio.shanpao.ui.training.diet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class HistoryDayFoodMoreBean implements Parcelable, SPSerializable {

    public String name;

    public String weight;

    public String img;

    public Long id;//食物id

    public Long heat;//热量

    public Long weight_display;//重量

    /**
     * isChecked, isAllChecked, isFirst and foodType are not parceled. A copy rebuilt from a Parcel
     * gets their initial values: true, true, false and 0.
     */
    public boolean isChecked=true;//编辑删除功能

    public boolean isAllChecked=true;//编辑删除功能全选按钮

    public int type;

    public boolean isFirst=false;//用于指定需要展示在第一个位置的数据

    public int foodType;



    public HistoryDayFoodMoreBean(){

    }







    public static final Creator<HistoryDayFoodMoreBean> CREATOR = new Creator<HistoryDayFoodMoreBean>() {
        @Override
        public HistoryDayFoodMoreBean createFromParcel(Parcel in) {
            return new HistoryDayFoodMoreBean(in);
        }

        @Override
        public HistoryDayFoodMoreBean[] newArray(int size) {
            return new HistoryDayFoodMoreBean[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes. The field initializers run first, and that is where
     * the unparceled flags get their values.
     */
    protected HistoryDayFoodMoreBean(Parcel in) {
        name = in.readString();
        weight = in.readString();
        id=in.readLong();
        heat=in.readLong();
        weight_display=in.readLong();
        img=in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(weight);
        // id, heat and weight_display have no default here, so all three must be set before
        // parceling, or unboxing throws.
        dest.writeLong(id);
        dest.writeLong(heat);
        dest.writeLong(weight_display);
        dest.writeString(img);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
