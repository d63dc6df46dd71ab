/*
 * Holds a route's promised rewards as parsed from JSON, together with a show flag. There are two
 * boards, one for completion and one for support. Each board has a count, a reward amount, the
 * users shown and a rules link.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description 描述:路线承诺奖励
 */
public class RouteRewardPart implements SPSerializable {


    /*
    是否显示 兑奖榜
     */
    @SerializedName("is_show")
    public int isShow;


    @SerializedName("complete_num")
    public int completeNum;

    @SerializedName("complete_reward")
    public double completeReward;

    /*
    兑奖的要奖励的用户id
     */
    @SerializedName("complete_user")
    public List<InnerUser> completeUsers;


    @SerializedName("support_num")
    public int supportNum;

    @SerializedName("support_reward")
    public double supportReward;

    /*
    支持该路线的用户图片列表
     */
    @SerializedName("support_user")
    public List<InnerUser> supportUsers;

    /*
    兑奖榜规则
     */
    @SerializedName("complete_url")
    public String completeUrl;


    /*
    支持榜规则
     */
    @SerializedName("support_url")
    public String supportUrl;

    /**
     * A user shown on either board, given by an avatar URL and an id.
     */
    public static class InnerUser {

        @SerializedName("user_avatar")
        public String userAvater;

        @SerializedName("user_id")
        public long userId;


    }

}
