/*
 * Holds a group's base details as seen by the current user, with role, membership and level data.
 * Each @SerializedName ties a field to a JSON key for Gson, so renaming a field is harmless but
 * changing an annotation string stops that key from filling the field. All fields are public and
 * can be assigned directly; the getters cover only some of them and return values unchanged.
 */
package com.milelio.shanpao.ui.groups.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class GroupBaseInfo implements SPSerializable {
    // 队伍ID
    @SerializedName("run_group_id")
    public int run_group_id;
    @SerializedName("avatar_id")
    public int avatar_id;
    @SerializedName("avatar_src")
    public String avatar_src;
    @SerializedName("run_group_name")
    public String run_group_name;
    //群介绍
    @SerializedName("intro")
    public String intro;
    //官方 1是 0不是
    @SerializedName("is_official")
    public int is_official;
    //副领队 1是 0不是
    @SerializedName("is_vice_creator")
    public int is_vice_creator;
    //省份名
    @SerializedName("province_name")
    public String province_name;
    //城市编码
    @SerializedName("city_code")
    public String city_code;
    //城市名
    @SerializedName("city_name")
    public String city_name;
    //累计里程
    @SerializedName("sum_mileage")
    public String sum_mileage;

    /**
     * Level, current score and next-level score are stored side by side; no progress or remaining
     * score is computed here.
     */
    @SerializedName("run_group_level")
    public int run_group_level;

    @SerializedName("run_group_score")
    public int run_group_score;

    @SerializedName("next_level_score")
    public int next_level_score;
    //是否是新lv
    @SerializedName("is_new")
    public int is_new;

    //最新公告id
    @SerializedName("last_notice_id")
    public int last_notice_id;

    //加入时间
    @SerializedName("create_time")
    public int create_time;

    //省份编码
    @SerializedName("province_code")
    public String province_code;

    //是否是领队 1是0不是
    @SerializedName("is_creator")
    public int is_creator;

    /**
     * Coordinates arrive as strings, so they must be parsed before any numeric use.
     */
    @SerializedName("lon")
    public String lon;

    @SerializedName("lat")
    public String lat;

    @SerializedName("join_num")
    public int join_num;

    /**
     * Unlike the other keys this one is camelCase, so the JSON must spell it exactly this way.
     */
    @SerializedName("addressInfo")
    public String addressInfo;

    @SerializedName("is_join")
    public int is_join;


    /**
     * Fields without getters, such as intro or lat, are read directly.
     */
    public int getRun_group_id() {
        return run_group_id;
    }

    public String getRun_group_name() {
        return run_group_name;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public int getIs_creator() {
        return is_creator;
    }

    public int getIs_vice_creator() {
        return is_vice_creator;
    }

    public int getJoin_num() {
        return join_num;
    }

    public int getIs_join() {
        return is_join;
    }
}
