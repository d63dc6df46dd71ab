/*
 * Gson model of the diet home screen for one day. It holds body figures, calorie totals, per-meal
 * and per-sport lists, recommended trainings and plan flags. The nested lists reuse FoodHeat,
 * SportHeat and TrainCharacteristicFeedItemBean.
 */
package com.milelio.shanpao.ui.training.diet.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.home.bean.TrainCharacteristicFeedItemBean;

import java.util.List;

public class FoodHomeBean implements SPSerializable {
    @SerializedName("weight")
    public double weight;//目前体重
    @SerializedName("BMI")
    public double bmi;//bmi
    @SerializedName("basal_metabolism")
    public long basalMetabolism;//基础代谢
    @SerializedName("sport_heat")
    public long sportHeat;//sport消耗热量
    @SerializedName("food_heat")
    public long foodHeat;//食物摄入热量
    @SerializedName("day_metabolism")
    public long dayMetabolism;//日常生活代谢(减脂计划)
    @SerializedName("residual_heat")
    public long residualHeat;//剩余热量
    @SerializedName("food_heat_list")
    public List<FoodHeat> foodHeatList;//早中晚夜数据
    @SerializedName("sport_heat_list")
    public List<SportHeat> sportHeatList;//sport运动记录
    @SerializedName("sport_train_list")
    public List<TrainCharacteristicFeedItemBean> recTrainList;//推荐训练列表
    /**
     * isPlan and isOver are ints read from the JSON, not booleans.
     */
    @SerializedName("is_plan")
    public int isPlan;//是否有减脂计划
    @SerializedName("ymd")
    public long ymd;//日期
    /**
     * Starts false and stays false unless the JSON or a caller sets it.
     */
    @SerializedName("isNotToday")
    public boolean isNotToday = false;//不是当天的数据
    @SerializedName("is_over")//当天减脂计划是否完成
    public int isOver;
}
