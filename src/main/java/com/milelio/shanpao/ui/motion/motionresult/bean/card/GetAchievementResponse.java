/*
 * Response wrapper whose "achievement_list" array Gson maps to AchievementBean entries. The list
 * is null when the key is absent.
 */
package com.milelio.shanpao.ui.motion.motionresult.bean.card;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取成就列表
 */
public class GetAchievementResponse {

    @SerializedName("achievement_list")
    public List<AchievementBean> achievementList;
}
