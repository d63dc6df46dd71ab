/*
 * Response holding per-month score records: Gson fills a list of nested entries from the
 * bankTradeInfo key, each with ids, a ymd month string, mileage and score values kept as strings,
 * and a status label.
 */
package com.milelio.shanpao.ui.wallet.creditcard.guangda.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 交易积分信息
 */

public class GetUserMilesScoreResponse implements SPSerializable {


    /**
     * Stays null when the JSON has no bankTradeInfo key, so check for null before reading entries.
     */
    @SerializedName("bankTradeInfo")
    public List<BankTradeInfo> bankTradeInfoList;

    /**
     * activity_mileage and exchange_score are strings, so any arithmetic on them needs parsing
     * first, and a parse can fail on non-numeric text.
     */
    public static class BankTradeInfo implements SPSerializable{

        @SerializedName("user_id")
        public long user_id;

        /**
         * Declared as long here, unlike the String phone in the requests, so Gson expects a
         * numeric JSON value for this key.
         */
        @SerializedName("phone")
        public long phone;
        /**
         * 2018-09
         */

        @SerializedName("ymd")
        public String ymd;
        /**
         * 2589
         */

        @SerializedName("activity_mileage")
        public String activity_mileage;
        /**
         * 2389
         */

        @SerializedName("exchange_score")
        public String exchange_score;
        /**
         * 兑换未完成
         */

        @SerializedName("change_status")
        public String change_status;
    }
}
