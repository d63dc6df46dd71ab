/*
 * Wraps the follow_list array into a list of ComuNewUserBean, which stays null if the key is
 * missing.
 */
package com.milelio.shanpao.ui.community.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 服务端返回的推荐关注列表
 */
public class ComuNewUserRecommendResponse {

    @SerializedName("follow_list")
    public List<ComuNewUserBean> followList;   // 完整列表

}
