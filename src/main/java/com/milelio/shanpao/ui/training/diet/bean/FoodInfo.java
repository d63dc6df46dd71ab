/*
 * One food to record: the id, type, count and weight go under JSON keys, and the remaining fields
 * are for display.
 */
package com.milelio.shanpao.ui.training.diet.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class FoodInfo implements SPSerializable {


    //食物或食物组合id
    @SerializedName("food_id")
    public Long foodId;

    //摄入类型
    @SerializedName("diet_type")
    public int dietType;

    //次数
    @SerializedName("quantity")
    public Long quantity;

    //重量
    @SerializedName("weight")
    public Long weight=0L;


    /**
     * This field and the ones after it have no annotation, so Gson uses their field names. weight
     * starts at 0L, while foodId and quantity start null.
     */
    public long unitCalories;//热量

    public String weightUnit;//单位


    public String foodName;//食物名字

    public String foodPic;//图片

}
