/*
 * A food entry that is read from JSON through Gson and passed between Android components as a
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order, because a
 * Parcel is read back by position. Only name, weight, food_img_url, heat, id, weight_display and
 * heat_display travel through the Parcel. unit and foodUnitBeanList are not written, so a copy
 * rebuilt from a Parcel has them null. Plain getters and setters wrap the public fields.
 */
package com.milelio.shanpao.ui.training.diet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FoodListBean implements Parcelable, SPSerializable {

    @SerializedName("name")
    public String name;
    @SerializedName("weight")
    public String weight;
    @SerializedName("food_img_url")
    public String food_img_url;
    @SerializedName("heat")
    public String heat;
    @SerializedName("unit")
    public String unit;
    /**
     * id and the two display values are boxed Longs and may be null after JSON parsing.
     */
    @SerializedName("id")
    public Long id;
    @SerializedName("weight_display")
    public Long weight_display;
    @SerializedName("heat_display")
    public Long heat_display;
    @SerializedName("vague_unit_list")
    public List<FoodUnitBean> foodUnitBeanList;


    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<FoodListBean> CREATOR = new Creator<FoodListBean>() {
        @Override
        public FoodListBean createFromParcel(Parcel in) {
            return new FoodListBean(in);
        }

        @Override
        public FoodListBean[] newArray(int size) {
            return new FoodListBean[size];
        }
    };





    /**
     * Reads in the exact order that writeToParcel writes: four strings, then three longs.
     */
    protected FoodListBean(Parcel in) {
        name = in.readString();
        weight = in.readString();
        food_img_url = in.readString();
        heat = in.readString();
        id = in.readLong();
        weight_display = in.readLong();
        heat_display = in.readLong();

    }


    /**
     * Used when an instance is created outside a Parcel.
     */
    public FoodListBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(weight);
        dest.writeString(food_img_url);
        dest.writeString(heat);
        // writeLong takes a primitive, so id, weight_display and heat_display must be non-null
        // here, or unboxing throws a NullPointerException.
        dest.writeLong(id);
        dest.writeLong(weight_display);
        dest.writeLong(heat_display);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }


    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeat() {
        return heat;
    }

    public void setHeat(String heat) {
        this.heat = heat;
    }

    public String getFood_img_url() {
        return food_img_url;
    }

    public void setFood_img_url(String food_img_url) {
        this.food_img_url = food_img_url;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public Long getHeat_display() {
        return heat_display;
    }

    public Long getWeight_display() {
        return weight_display;
    }

    public void setHeat_display(Long heat_display) {
        this.heat_display = heat_display;
    }

    public void setWeight_display(Long weight_display) {
        this.weight_display = weight_display;
    }

    /**
     * There is no getter for unit or foodUnitBeanList, so callers read the public fields.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setFoodUnitBeanList(List<FoodUnitBean> foodUnitBeanList) {
        this.foodUnitBeanList = foodUnitBeanList;
    }


}
