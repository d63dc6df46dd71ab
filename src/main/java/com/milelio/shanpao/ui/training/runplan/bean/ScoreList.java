/*
 * Gson mapping of one scored option: user, option string, course, action, group and an integer
 * is_multi flag; "course" maps to courseId and "option" to options.
 */
package com.milelio.shanpao.ui.training.runplan.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class ScoreList implements SPSerializable{

    @SerializedName("user_id")
    public long userId;
    @SerializedName("option")
    public String options;
    @SerializedName("course")
    public int courseId;
    @SerializedName("action_id")
    public int actionId;
    @SerializedName("group_id")
    public int groupId;
    @SerializedName("is_multi")
    public int isMulti;


}
