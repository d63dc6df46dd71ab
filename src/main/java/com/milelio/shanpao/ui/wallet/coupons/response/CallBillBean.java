/*
 * Gson-mapped response for a phone-credit bill query. The top-level list holds one CallList per
 * month, and each CallList nests its CallListBean bill rows. Both nested types implement
 * SPSerializable like the outer class, so the whole tree can be passed along as one object.
 */
package com.milelio.shanpao.ui.wallet.coupons.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 话费账单
 */

public class CallBillBean implements SPSerializable {
    /**
     * One entry per month. Gson leaves this null when the key is absent, so callers must handle
     * null as well as an empty list.
     */
    @SerializedName("list")
    public List<CallList> list;

    /**
     * A single bill row. bill_type and status are plain ints, so a missing key reads as 0; for
     * status that means processing, while bill_type defines no meaning for 0.
     */
    public static class CallListBean implements SPSerializable {
        @SerializedName("bill_type")
        public int bill_type;//账单类型//1：充值 2：消费
        @SerializedName("check_swift_number")
        public String check_swift_number;//校验流水号
        @SerializedName("create_time")
        public Long create_time;//创建时间
        @SerializedName("end_time")
        public Long end_time;//结束时间
        @SerializedName("id")
        public Long id;//流水ID
        @SerializedName("market_swift_number")
        public String market_swift_number;//营销流水
        @SerializedName("money")
        public String money;
        @SerializedName("phone")
        public String phone;//手机号码
        @SerializedName("remarks")
        public String remarks;//余额描述
        @SerializedName("status")
        public int status;//0：处理中  1：已处理
        @SerializedName("user_id")
        public Long user_id;//用户ID

    }

    public static class CallList implements SPSerializable {
        @SerializedName("bill_detail_list")
        public List<CallListBean> bill_detail_list;
        @SerializedName("month")
        public int month;//月份
        @SerializedName("month_exchange_bills")
        public String month_exchange_bills;//本月兑换金额
        @SerializedName("month_expire_bills")
        public String month_expire_bills;//本月过期金额
        @SerializedName("month_total_bills")
        public String month_total_bills;//本月收入金额

    }
}
