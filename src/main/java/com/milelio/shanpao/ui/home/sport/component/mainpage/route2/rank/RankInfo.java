/*
 * Holds one row of a route ranking, filled from JSON by the field names in the annotations;
 * isPraised turns the integer praise flag into a boolean.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.rank;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class RankInfo implements SPSerializable {

    @SerializedName("record_id")
    public long record_id;

    @SerializedName("rank")
    public int rank; // 排名

    @SerializedName("praise_num")
    public int praise_num; // 点赞人数

    @SerializedName("complete_num")
    public int complete_num; // 完成次数

    @SerializedName("complete_days")
    public int complete_days; // 完成天数

    @SerializedName("is_praise")
    public int is_praise; // 是否点赞，0-否，1-是

    @SerializedName("average_speed")
    public double average_speed; // 平均速度

    @SerializedName("user_id")
    public long user_id; // 用户编号

    @SerializedName("nick_name")
    public String nick_name; // 用户昵称

    @SerializedName("avatar_addr")
    public String avatar_addr; // 用户头像地址

    @SerializedName("route_id")
    public long route_id; // 线路ID

    /**
     * Only the value 1 counts as praised; 0, any other number, or a field missing from the JSON
     * and left at 0 gives false.
     */
    public boolean isPraised() {
        return is_praise == 1;
    }

}
