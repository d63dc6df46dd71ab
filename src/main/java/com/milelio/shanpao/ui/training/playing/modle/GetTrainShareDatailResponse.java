/*
 * Gson-mapped share details for a training: its id and name, three share image addresses,
 * cumulative totals for training days, action groups, duration and calories, and shareLan, a
 * preformatted one-line text built from totals of the same kind. Day and group counts are int,
 * while duration and calories are long.
 */
package com.milelio.shanpao.ui.training.playing.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class GetTrainShareDatailResponse implements SPSerializable {

    // 训练ID
    @SerializedName("id")
    public long id;
    // 训练名字
    @SerializedName("name")
    public String name;

    /**
     * 当日预告图
     */
    @SerializedName("share_img_dk")
    public String shareImgDK;

    /**
     * 排行榜图
     */
    @SerializedName("share_img_rz")
    public String shareImgRZ;

    /**
     * 锁机页图
     */
    @SerializedName("share_img_sj")
    public String shareImgSJ;

    /**
     * 文字信息（一行显示）
     * 格式：总计{训练天数} · 累计{次数}次 · 累计{时长}分钟 · 累计{卡路里}千卡
     */
    @SerializedName("share_lan")
    public String shareLan;

    /**
     * 获取总累计训练天数
     */
    @SerializedName("train_num")
    public int trainNum;

    /**
     * 累积动作组数
     */
    @SerializedName("act_count")
    public int actCount;

    /**
     * 累积时长
     */
    @SerializedName("count_time")
    public long countTime;

    /**
     * 累积卡路里
     */
    @SerializedName("count_cal")
    public long countCal;
}
