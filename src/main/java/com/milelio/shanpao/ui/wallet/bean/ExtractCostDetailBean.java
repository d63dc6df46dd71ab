/*
 * One withdrawal option read from JSON through Gson's SerializedName keys: its amount label,
 * remaining stock, exchangeable flag, mask id, activity start and end, exchanged count and cost.
 * ExtractCostAdapter reads only cash_grade, surplus_num and is_exchange to style a row.
 */
package com.milelio.shanpao.ui.wallet.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class ExtractCostDetailBean implements SPSerializable {
    /**
     * cash_grade : 50
     * surplus_num : 10
     * is_exchange : 1
     */
    /**
     * 提取等级
     */
    @SerializedName("cash_grade")
    public String cash_grade;
    /**
     * 剩余个数
     */
    @SerializedName("surplus_num")
    public long surplus_num;
    /**
     *  1 可兑换
     *  0 暂时未开放
     */
    @SerializedName("is_exchange")
    public int is_exchange;
    /**
     * 掩码唯一id
     */
    @SerializedName("mask_id")
    public String mask_id;
    /**
     * 活动开始时间
     */
    @SerializedName("start_time")
    public long start_time;
    /**
     * 活动结束时间
     */
    @SerializedName("end_time")
    public long end_time;
    /**
     * 已兑换数量
     */
    @SerializedName("count_num")
    public long count_num;
    /**
     * 当前等级消耗的积分
     */
    @SerializedName("consume_money")
    public double consume_money;

    /**
     * Prints only the three fields the list display uses; mask_id, the times, count_num and
     * consume_money are left out.
     */
    @Override
    public String toString() {
        return "ExtractCostDetailBean{" +
                "cash_grade='" + cash_grade + '\'' +
                ", surplus_num=" + surplus_num +
                ", is_exchange=" + is_exchange +
                '}';
    }
}
