package com.milelio.shanpao.ui.groups.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * The switches use 1 for on and 2 for off. A missing key leaves 0, which matches neither, so test
 * for 1 rather than against 2.
 */
public class Setinfo implements SPSerializable {
    // 是否允许公告 1-开 2-关
    @SerializedName("is_notice_open")
    public int is_notice_open;
    // 是否允许上传赛事卡 1-开 2-关
    @SerializedName("is_card_open")
    public int is_card_open;
    // 是否允许活动 1-开 2-关
    @SerializedName("is_activity_open")
    public int is_activity_open;
    // 是否允许排行榜 1-开 2-关
    @SerializedName("is_rank_open")
    public int is_rank_open;
    // 是否允许展示成员 1-开 2-关
    @SerializedName("is_member_open")
    public int is_member_open;
    // 是否允许加入 1-开 2-关
    @SerializedName("is_pass")
    public int is_pass;

}
