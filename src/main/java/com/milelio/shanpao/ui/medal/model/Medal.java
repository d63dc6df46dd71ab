/*
 * Gson-mapped medal record. The icon and picture getters fall back to either the obtained or the
 * not-obtained picture, chosen by is_get_medal, whenever the stored URL is null or empty.
 */
package com.milelio.shanpao.ui.medal.model;

import android.text.TextUtils;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class Medal implements SPSerializable{
    public long medal_id;
    @SerializedName("win_desc")
    public String winDesc;
    private String medal_icon;
    private String medal_picture;
    public String medal_name;
    public String medal_desc;
    public int medal_type;
    public String jump_url;
    public String condition_value;  //条件概述
    public String count_value;      //条件数值
    public long medal_category_id;
    public String percent;
    public int big_medal_child_num;
    public int get_child_medal_num;   //子勋章已领取数量

    public String medal_get_picture;
    public String medal_noget_picture;
    public int progress_bar;

    /**
     * Returns medal_icon unless it is null or empty; for example, an empty medal_icon with
     * is_get_medal 1 yields medal_get_picture.
     */
    public String getMedal_icon() {
        if(TextUtils.isEmpty(medal_icon))
            return getPictureUrl();
        return medal_icon;
    }

    /**
     * Uses the same fallback as getMedal_icon, applied to medal_picture.
     */
    public String getMedal_picture() {
        if(TextUtils.isEmpty(medal_picture))
            return getPictureUrl();
        return medal_picture;
    }

    public int is_get_medal;

    /* 其它 */
    public int is_browse;   //是否被查看过
    @SerializedName("time_status")
    public int time_status;
    public long medal_get_time;
    public Medal(long medal_id) {
        this.medal_id = medal_id;
    }

    // 按是否已获得选择对应的图片
    private String getPictureUrl(){
        // Only 0 counts as not obtained; any other value, including a negative one, selects
        // medal_get_picture.
        if (is_get_medal == 0) {
            return medal_noget_picture;
        } else {
            return medal_get_picture;
        }
    }
}
