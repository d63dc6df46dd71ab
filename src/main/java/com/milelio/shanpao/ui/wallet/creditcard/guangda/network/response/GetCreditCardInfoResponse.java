/*
 * Response holding the user's card records: Gson fills a list of nested entries from the
 * everBrightBankList key, each entry carrying ids, a numeric status, a grade label, phone, user
 * code and a bind finish time as text.
 */
package com.milelio.shanpao.ui.wallet.creditcard.guangda.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCreditCardInfoResponse implements SPSerializable {

    /**
     * Has no initializer, so if the JSON lacks the key Gson leaves it null; callers must
     * null-check before iterating.
     */
    @SerializedName("everBrightBankList")
    public List<CreditCardInfoList> creditCardList;//用户一体卡信息

    public static class CreditCardInfoList implements SPSerializable{

        @SerializedName("user_id")
        public long user_id;
        /**
         * 1
         */

        @SerializedName("status")
        public long status;
        /**
         * 钛金信用卡
         */

        @SerializedName("card_grade")
        public String card_grade;

        @SerializedName("phone")
        public String phone;

        @SerializedName("user_code")
        public String user_code;
        /**
         * 2018-08-04 00:00:00
         */

        @SerializedName("bind_finish_time")
        public String bind_finish_time;
    }
}
