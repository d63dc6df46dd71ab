/*
 * Gson-mapped payload for the training home's daily view. It holds scalar totals for today and
 * overall and a hot-topic title and URL. It also carries nested lists of hot items, operations,
 * the user's training records and recommended trainings, plus one food record.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainTodayBean implements SPSerializable{

    @SerializedName("today_cal")
    public long todayCal;

    @SerializedName("today_train_time")
    public long todayTrainTime;

    @SerializedName("total_train_time")
    public long totalTrainTime;

    @SerializedName("total_cal")
    public long totalCal;

    @SerializedName("dry_cargo_id")
    public long dryCargoId;

    @SerializedName("today_hot_title")
    public String todayHotTitle;

    @SerializedName("today_hot_url")
    public String todayHotUrl;

    /**
     * The JSON key today_hot fills hotBeanList; TrainTodayHotBean repeats this title, URL and list
     * trio without annotations.
     */
    @SerializedName("today_hot")
    public List<TodayHotBean> hotBeanList;

    @SerializedName("operate_list")
    public List<TrainOperateRecListBean> operateList;

    @SerializedName("usertrain_info_list")
    public List<TrainRecordListItemBean> usertrainInfoList;

    @SerializedName("train_food_record")
    public FoodRecord trainFoodRecord;

    @SerializedName("recommend_train_list")
    public List<TrainRecItem> recommendTrainList;
}
