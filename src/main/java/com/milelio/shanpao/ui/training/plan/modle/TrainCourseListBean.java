/*
 * Gson-mapped summary of one course for the list screen, bound by TrainingCourseListViewHolder.
 * isOut is a nullable Integer, so an absent field stays null rather than 0.
 */
package com.milelio.shanpao.ui.training.plan.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class TrainCourseListBean implements SPSerializable {

    @SerializedName("id")
    public long id;
    @SerializedName("list_img_id")
    public long listImgId;
    @SerializedName("list_img_path")
    public String listImgPath;
    @SerializedName("train_nums")
    public long trainNums;
    @SerializedName("name")
    public String name;
    @SerializedName("is_out")
    public Integer /*未完成(0什么都返回），已完成(1是)*/ isOut;

}
