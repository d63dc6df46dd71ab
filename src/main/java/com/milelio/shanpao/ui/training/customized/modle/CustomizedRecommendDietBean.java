/*
 * Gson-mapped diet item: id, calories, image URL, name and link path. The field diet_kcal keeps
 * the snake_case name, while skipUrl is read from diet_url and dietImgUrl from diet_img_url, so
 * trace data by the JSON key.
 */
package com.milelio.shanpao.ui.training.customized.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class CustomizedRecommendDietBean implements SPSerializable {
    /**
     * diet_id : 260
     * diet_kcal : 61
     * diet_name : 盐焗彩虹鸡翅根
     * diet_url : /single_diet/pic_iamge?diet_id=260
     */

    // 饮食id
    @SerializedName("diet_id")
    public long dietId;
    // 热量
    @SerializedName("diet_kcal")
    public long diet_kcal;
    // 图片
    @SerializedName("diet_img_url")
    public String dietImgUrl;
    // 食物名称
    @SerializedName("diet_name")
    public String dietName;
    // 链接路径
    @SerializedName("diet_url")
    public String skipUrl;
}
