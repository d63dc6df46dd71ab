/*
 * Summary totals for a ranking share, read from JSON; every count and amount is an int that
 * defaults to 0.
 */
package com.milelio.shanpao.model.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class RankShareBean implements SPSerializable {

    /**
     * Field names differ from the keys here: mileage fills run_mileage and donation fills
     * sum_donation.
     */
    @SerializedName("mileage") public int run_mileage;//公里数
    @SerializedName("sum_mileage") public int sum_mileage;//总公里数
    @SerializedName("item_num") public int item_num;//捐赠目标成功个数
    @SerializedName("sum_earning") public int sum_earning;//爱心捐赠总金额
    /**
     * day expects a nested object holding an add_time string, not a number, and stays null when
     * the key is absent.
     */
    @SerializedName("day") public Day day;//天数
    @SerializedName("donation") public int sum_donation;//爱心捐赠总目标
    @SerializedName("crowd_fund_num") public int crowd_fund_num;//目标个数
    @SerializedName("raised_num") public int raised_num;// 爱心募捐达成




    public class Day implements SPSerializable {
        @SerializedName("add_time") public String add_time;
    }

}
