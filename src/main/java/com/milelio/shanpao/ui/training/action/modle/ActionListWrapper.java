/*
 * Gson-mapped page of actions: a size value and the list of actions, each holding the id, name and
 * image URL that FitnessActionFragmentAdapter shows.
 */
package com.milelio.shanpao.ui.training.action.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActionListWrapper implements SPSerializable {

    @SerializedName("size")
    public int size;

    /**
     * Stays null when the JSON has no act_list key, because Gson leaves absent fields at their
     * defaults.
     */
    @SerializedName("act_list")
    public List<ActionBean> actionList;

    public static class ActionBean implements SPSerializable {

        /* 动作id */
        @SerializedName("act_id")
        public int actId;

        /* 动作名称 */
        @SerializedName("act_name")
        public String actName;

        /* 动作图片地址 */
        @SerializedName("img_url")
        public String imgUrl;
    }
}
