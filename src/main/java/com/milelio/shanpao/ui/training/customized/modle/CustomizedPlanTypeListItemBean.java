/*
 * Gson-mapped goal entry that TrainPlanChooseAdapter shows as one card: name and descGoal fill the
 * texts, goalImgPath the poster, and id is both logged and passed to the settings screen.
 */
package com.milelio.shanpao.ui.training.customized.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class CustomizedPlanTypeListItemBean implements SPSerializable {
    /**
     * desc_goal : 想要更大的肌肉围度，更宽的肌肉带和更明显的健美比赛最爱的&ldquo;人体艺术分割&rdquo;效果
     * id : 3
     * name : 塑形
     */

    /** 页面提示信息和地址，动态获取 */
    @SerializedName("desc_goal")
    public String descGoal;

    /** 图片路径 */
    @SerializedName("goal_img_path")
    public String goalImgPath;

    /** id */
    @SerializedName("id")
    public long id;

    /** 名字减肥,增肌这些 */
    @SerializedName("name")
    public String name;
}
